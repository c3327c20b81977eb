package com.selritia.emall.bannerview;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.activity.WebViewActivity;
import com.selritia.emall.cache.ScreenUtil;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

/**
 * 轮播图点击监听，在 WebViewActivity 中打开对应的网页
 */
class BannerClickListener implements View.OnClickListener {
	final BannerAdapter adapter;
	final int position;
	final BannerViewHolder holder;

	BannerClickListener(BannerAdapter adapter, int position,
			BannerViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// links and descriptions are read by real position, so both must be at least as long as
		// imageUrls. FragmentHome passes each banner's link in links and its description in
		// descriptions. The screen width is added as a query, e.g. "a.html?width=1080".
		final String link = (String) adapter.links
				.get(adapter.toRealPosition(position));
		final String pageUrl = link
				+ "?width="
				+ ScreenUtil.getScreenWidth();
		final String title = (String) adapter.descriptions.get(adapter
				.toRealPosition(position));

		// A banner without a link only disables its image.
		if (StringUtils.isEmpty(link)) {
			holder.imageView.setEnabled(false);
		} else {
			if (UiUtils.checkNetworkAndRedirect(adapter.activity)) {
				return;
			}
			Intent intent = new Intent(adapter.activity, WebViewActivity.class);
			intent.putExtra(WebViewActivity.TITLE_EXTRA, title);
			intent.putExtra(WebViewActivity.URL_EXTRA, pageUrl);
			UiUtils.startActivityWithAnim(adapter.activity, intent);
		}
	}
}
