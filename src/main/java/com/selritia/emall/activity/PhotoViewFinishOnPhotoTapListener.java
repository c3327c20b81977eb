package com.selritia.emall.activity;

import android.view.View;

import uk.co.senab.photoview.j;

/**
 * Any tap on the photo closes the viewer; the coordinates are ignored.
 */
class PhotoViewFinishOnPhotoTapListener implements j {

	PhotoViewFinishOnPhotoTapListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(View view, float x, float y) {
		activity.finish();
	}

	final PhotoViewActivity activity;
}
