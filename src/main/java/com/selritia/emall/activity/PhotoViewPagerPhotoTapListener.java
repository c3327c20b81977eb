package com.selritia.emall.activity;

import android.view.View;

import uk.co.senab.photoview.j;

/**
 * A tap on the photo closes the whole pager activity.
 */
class PhotoViewPagerPhotoTapListener implements j {

	PhotoViewPagerPhotoTapListener(PhotoViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(View view, float x, float y) {
		adapter.activity.finish();
	}

	final PhotoViewPagerAdapter adapter;
}
