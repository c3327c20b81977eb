/*
 * Holds one navigation entry: its title, icon resource id and click listener. All three are set
 * once in the constructor and only read afterwards.
 */
package com.selritia.emall.fragment;

import android.view.View;

public class NavItem {
	private String title;
	private int iconResId;
	private View.OnClickListener clickListener;

	public NavItem(String title, int iconResId, View.OnClickListener clickListener) {
		this.title = title;
		this.iconResId = iconResId;
		this.clickListener = clickListener;
	}

	public String getTitle() {
		return title;
	}

	public int getIconResId() {
		return iconResId;
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}
}
