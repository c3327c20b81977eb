/*
 * Builds a NavItem from a title and an icon resource, with a click handler chosen by whichever
 * setter is called last. The options are a CategoryAllClickListener, a BusinessListClickListener
 * for a filter tag, or FragmentHome.createNavClickListener for a title and URL. Setters return the
 * builder for chaining; if none is called, build passes a null listener.
 */
package com.selritia.emall.fragment;

import android.app.Activity;
import android.view.View;

public class HomeItemBuilder {
	/**
	 * 标题
	 * */
	private String title;

	private View.OnClickListener clickListener;

	/**
	 * 图标资源
	 * */
	private int iconResId;

	public HomeItemBuilder(String title, int iconResId) {
		this.title = title;
		this.iconResId = iconResId;
	}

	public NavItem build() {
		return new NavItem(title, iconResId, clickListener);
	}

	public HomeItemBuilder setCategoryAllClick(Activity activity) {
		clickListener = new CategoryAllClickListener(this, activity);
		return this;
	}

	public HomeItemBuilder setBusinessListClick(Activity activity, String filterTag) {
		clickListener = new BusinessListClickListener(this, activity, filterTag);
		return this;
	}

	public HomeItemBuilder setWebViewClick(Activity activity, String title, String url) {
		clickListener = FragmentHome.createNavClickListener(activity, title, url);
		return this;
	}
}
