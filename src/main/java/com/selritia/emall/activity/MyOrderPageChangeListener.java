/*
 * Keeps the order tabs in step with page swipes. When a page is selected, it highlights that tab
 * and moves the cursor from the pager's current item to the new index. Scroll progress is only
 * logged, and scroll state changes are ignored.
 */
package com.selritia.emall.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * 页面滑动监听事件， 即当页面发生滑动时触发的相关事件。
 * 
 */
class MyOrderPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyOrderActivity activity;

	MyOrderPageChangeListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		activity.selectTab(index);
		activity.moveCursor(activity.viewPager.getCurrentItem(), index);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.d("AAAA", "onPageScrolled arg0=" + arg0 + ", float arg1=" + arg1 + ", int arg2=" + arg2);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
