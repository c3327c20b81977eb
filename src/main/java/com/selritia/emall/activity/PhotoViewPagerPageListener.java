package com.selritia.emall.activity;

import android.support.v4.view.ch;

class PhotoViewPagerPageListener implements ch {

	PhotoViewPagerPageListener(PhotoViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		// The position is zero-based and shown one-based: page 0 displays "1".
		activity.currentText.setText((new StringBuilder()).append(position + 1).toString());
	}

	/**
	 * The other two callbacks do nothing.
	 */
	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b(int arg0) {
	}

	final PhotoViewPagerActivity activity;
}
