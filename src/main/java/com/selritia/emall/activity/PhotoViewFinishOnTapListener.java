package com.selritia.emall.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Any tap on the view closes the viewer; the coordinates are ignored.
 */
class PhotoViewFinishOnTapListener implements PhotoViewAttacher.OnViewTapListener {

	PhotoViewFinishOnTapListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		activity.finish();
	}

	final PhotoViewActivity activity;
}
