package com.selritia.emall.activity;

import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {

	ProductPageChangeListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// 圆点导航随着滑动，也要改变
		activity.pointsLayout.getChildAt(activity.currentPage).setEnabled(false);
		activity.pointsLayout.getChildAt(position).setEnabled(true);
		activity.currentPage = position;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	final ProductActivity activity;
	
}
