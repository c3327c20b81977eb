/*
 * Shows a list of strings as rows of child_item_layout, setting each row's text from the item at
 * its position.
 */
package com.selritia.emall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selritia.emall.R;

import java.util.List;

public class ChildItemAdapter extends ArrayAdapter{
	public ChildItemAdapter(Context context,
			List objects) {
		// Resource id 0 is passed because getView inflates its own layout and does not use
		// ArrayAdapter's default row.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		// A new row stores a ChildViewHolder as its tag, so a recycled row skips findViewById.
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.child_item_layout, null);
			childViewHolder.textView = (TextView) convertView
					.findViewById(R.id.business_child_textView);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// Items must be CharSequence, or this cast throws ClassCastException.
		childViewHolder.textView.setText((CharSequence) getItem(position));

		return convertView;
	}
	
	
}
