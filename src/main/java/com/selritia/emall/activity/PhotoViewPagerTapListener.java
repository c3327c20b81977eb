package com.selritia.emall.activity;

import android.view.View;

import uk.co.senab.photoview.k;

/**
 * A tap anywhere in a page closes the whole pager activity.
 */
class PhotoViewPagerTapListener implements k {

	PhotoViewPagerTapListener(PhotoViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(View view, float x, float y) {
		adapter.activity.finish();
	}

	final PhotoViewPagerAdapter adapter;
}
