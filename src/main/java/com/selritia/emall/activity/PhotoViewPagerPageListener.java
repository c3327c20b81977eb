package com.selritia.emall.activity;

import android.support.v4.view.ViewPager;

class PhotoViewPagerPageListener implements ViewPager.OnPageChangeListener {

	PhotoViewPagerPageListener(PhotoViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Position 0 shows "1", position 4 shows "5".
		activity.currentText.setText(String.valueOf(position + 1));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	final PhotoViewPagerActivity activity;
}
