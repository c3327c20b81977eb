/*
 * On click, opens WebViewActivity with the title and URL fixed at construction, when the network
 * check returns false. The same activity serves as the intent context and the animation target, so
 * one instance stands for one link.
 */
package com.selritia.emall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selritia.emall.activity.WebViewActivity;
import com.selritia.emall.util.UiUtils;

final class WebViewClickListener implements View.OnClickListener {
	final String url;
	final Activity activity;

	final String title;

	WebViewClickListener(String url, Activity activity, String title) {

		this.url=url;
		this.activity=activity;
		this.title=title;
	}

	@Override
	public void onClick(View v) {
		Log.d("FragmentHome", "startWebviewHandler url=" + url);
		if (!UiUtils.checkNetworkAndRedirect(activity)) {

			// 启动网页
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra(WebViewActivity.TITLE_EXTRA, title);
			intent.putExtra(WebViewActivity.URL_EXTRA, url);
			UiUtils.startActivityWithAnim(activity, intent);
		}
	}

}
