package com.selritia.emall.activity;

class ProductScrollToTopRunnable implements Runnable {

	ProductScrollToTopRunnable(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 33 equals View.FOCUS_UP, so this jumps to the top of the scroll view.
		activity.rootScrollView.fullScroll(33);
	}

	final ProductActivity activity;
}
