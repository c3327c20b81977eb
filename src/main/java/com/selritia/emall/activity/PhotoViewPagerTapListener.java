package com.selritia.emall.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap anywhere in a page closes the whole pager activity.
 */
class PhotoViewPagerTapListener implements PhotoViewAttacher.OnViewTapListener {

	PhotoViewPagerTapListener(PhotoViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		adapter.activity.finish();
	}

	final PhotoViewPagerAdapter adapter;
}
