package com.selritia.emall.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the photo closes the whole pager activity.
 */
class PhotoViewPagerPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

	PhotoViewPagerPhotoTapListener(PhotoViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		adapter.activity.finish();
	}

	final PhotoViewPagerAdapter adapter;
}
