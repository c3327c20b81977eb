/*
 * Click handler that opens the business list screen with the stored tag as the "FILTER_TAG" extra,
 * started with the helper's transition animation; it navigates only when
 * UiUtils.checkNetworkAndRedirect returns false.
 */
package com.selritia.emall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selritia.emall.activity.BusinessListActivity;
import com.selritia.emall.util.UiUtils;

class BusinessListClickListener implements View.OnClickListener {
	final HomeItemBuilder builder;
	final Activity activity;
	final String tag;

	BusinessListClickListener(HomeItemBuilder builder, Activity activity, String tag) {
		this.builder = builder;
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		// A true result from the network check skips the start entirely, so nothing is opened from
		// this handler in that case.
		if (!UiUtils.checkNetworkAndRedirect(activity)) {
			Intent i = new Intent(activity, BusinessListActivity.class);
			i.putExtra("FILTER_TAG", tag);
			UiUtils.startActivityWithAnim(activity, i);
		}
	}
}
