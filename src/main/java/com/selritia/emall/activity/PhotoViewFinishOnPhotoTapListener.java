package com.selritia.emall.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Any tap on the photo closes the viewer; the coordinates are ignored.
 */
class PhotoViewFinishOnPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

	PhotoViewFinishOnPhotoTapListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		activity.finish();
	}

	final PhotoViewActivity activity;
}
