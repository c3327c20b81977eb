/*
 * Holds the NavItem of one FragmentHome row together with the title, image and bottom-line views
 * used to show it.
 */
package com.selritia.emall.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class HomeViewHolder {
	NavItem item;
	TextView titleView;
	ImageView imageView;
	TextView bottomLine;
	
	final FragmentHome home;
	
	HomeViewHolder(FragmentHome home) {
		this.home = home;
	}
}
