/*
 * Shows category names as rows with an icon and highlights one selected row. getView picks the
 * icon by matching the item's text against five fixed names. It colours the text and background by
 * whether the row's position equals selectedPosition. setSelectedPosition only stores the value,
 * so the colours change only when getView runs again for the visible rows.
 */
package com.selritia.emall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritia.emall.R;

import java.util.List;

public class GroupAdapter extends ArrayAdapter{
	/**
	 * Starts at 0, so the first row is highlighted before any selection is set. There is no range
	 * check, so a value outside 0 to count-1 highlights no row.
	 */
	int selectedPosition=0;
	public GroupAdapter(Context context,
			List objects) {
		super(context, 0, objects);		
		
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.group_item_layout, null);
		} 
			
			TextView textView = (TextView) convertView.findViewById(R.id.business_group_textView);
			ImageView imgView = (ImageView) convertView.findViewById(R.id.business_group_imageView);
			
			// Items must be Strings. A non-String throws ClassCastException, and a null item
			// throws NullPointerException in the switch.
			switch((String)getItem(position)){
			case "美食":
				imgView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.store_food));
				break;
			case "全部分类":
				imgView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.store_category));
				break;
			case "购物":
				imgView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.store_shop));
				break;
			case "景点":
				imgView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.store_sight));
				break;
			case "酒店":
				imgView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.store_hotel));
				break;
			// Names outside these five set no icon, so the image keeps whatever background a
			// recycled row last had.
			default:
				break;								
			}


			textView.setText((CharSequence) getItem(position));
			
			// Both branches set the text colour and the background, so a recycled row never keeps
			// the previous row's highlight.
			if(selectedPosition==position){
				textView.setTextColor(getContext().getResources().getColor(R.color.list_item_text_pressed_bg));
				convertView.setBackgroundColor(getContext().getResources().getColor(R.color.group_item_pressed_bg));
			}else {
				textView.setTextColor(getContext().getResources().getColor(android.R.color.black));
				convertView.setBackgroundColor(getContext().getResources().getColor(R.color.group_item_bg));
			}
			
			
			return convertView;
	}
	
	
}
