/*
 * Click handler that opens the full category screen through the helper's animated start, but only
 * when UiUtils.checkNetworkAndRedirect returns false.
 */
package com.selritia.emall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selritia.emall.activity.CategoryAllActivity;
import com.selritia.emall.util.UiUtils;

class CategoryAllClickListener implements View.OnClickListener {
	final HomeItemBuilder builder;
	final Activity activity;

	CategoryAllClickListener(HomeItemBuilder builder, Activity activity) {
		this.builder = builder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No extras are attached, so the category screen opens in its default state.
		if (!UiUtils.checkNetworkAndRedirect(activity)) {
			Intent i = new Intent(activity, CategoryAllActivity.class);
			UiUtils.startActivityWithAnim(activity, i);
		}
	}
}
