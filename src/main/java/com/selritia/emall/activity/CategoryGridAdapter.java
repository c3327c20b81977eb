/*
 * Renders one category's item names as cells of the inner grid, four per row. Each cell gets its
 * name, a right-hand divider sized 1 by 32 dip, and a bottom divider that is hidden on the last
 * row so no line sits under the grid.
 */
package com.selritia.emall.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.util.DimensionUtils;

import java.util.List;

class CategoryGridAdapter extends BaseAdapter {
	final CategoryAllActivity activity;

	private List<String> names;

	public CategoryGridAdapter(CategoryAllActivity activity, List<String> names) {
		this.activity = activity;
		this.names = names;
	}

	public String getName(int position) {
		return this.names.get(position);
	}

	public int getCount() {
		return this.names != null ? this.names.size() : 0;
	}

	public Object getItem(int position) {
		return getName(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.category_gridview_item, parent, false);
		}
		// There is no view holder here, so subviews are looked up again on every bind, recycled or
		// not.
		TextView nameView = (TextView) view.findViewById(R.id.category_gridview_name);
		TextView btomLineView = (TextView) view.findViewById(R.id.category_gridview_buttom_line);
		TextView rightLineView = (TextView) view.findViewById(R.id.category_gridview_right_line);

		// A new params object is set each time, fixing the right divider at 1 dip wide and 32 dip
		// tall once DimensionUtils.dipToPx converts them to pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimensionUtils.dipToPx(1), DimensionUtils.dipToPx(32));
		rightLineView.setLayoutParams(params);

		nameView.setText(getName(position));

		// Hide the bottom divider on the last row of four
		if (getCount() <= 4) {
			// Four names or fewer fit on one row, so three names hide all three lines.
			btomLineView.setVisibility(View.GONE);
		} else if (position >= (getCount() - 1) / 4 * 4) {
			// With 10 names, 9 / 4 * 4 = 8, so positions 8 and 9 hide the line; with 8 names, 4 to 7.
			btomLineView.setVisibility(View.GONE);
		} else {
			// A recycled cell may come from the last row.
			btomLineView.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
