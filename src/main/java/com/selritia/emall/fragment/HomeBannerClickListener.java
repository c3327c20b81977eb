/*
 * Opens the current city's first middle ad in WebViewActivity, with the middle-tag extra set. It
 * does so only when the network check returns false and the city has at least one middle ad.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.activity.WebViewActivity;
import com.selritia.emall.util.UiUtils;

class HomeBannerClickListener implements View.OnClickListener {
	final FragmentHome homeFragment;

	HomeBannerClickListener(FragmentHome fragmentHome) {
		this.homeFragment=fragmentHome;
	}

	@Override
	public void onClick(View v) {
		// 网络检查
		if (!UiUtils.checkNetworkAndRedirect(homeFragment.getActivity())
				&& homeFragment.currentCity.getMiddleAds().size() > 0) {

			// 启动网页
			Intent intent = new Intent(homeFragment.getActivity(),
					WebViewActivity.class);
			intent.putExtra(WebViewActivity.TITLE_EXTRA, homeFragment.currentCity
					.getMiddleAds().get(0).getTitle());
			String url = homeFragment.currentCity.getMiddleAds().get(0).getLink();
			intent.putExtra(WebViewActivity.URL_EXTRA, url);
			intent.putExtra(WebViewActivity.MID_TAG_EXTRA, true);
			UiUtils.startActivityWithAnim(homeFragment.getActivity(), intent);
		}
	}
}
