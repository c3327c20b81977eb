package com.selritia.emall.activity;

import android.view.View;

class ProductScrollToTopRunnable implements Runnable {

	ProductScrollToTopRunnable(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Jumps to the top of the scroll view.
		activity.rootScrollView.fullScroll(View.FOCUS_UP);
	}

	final ProductActivity activity;
}
