/*
 * Tab button click handler bound to one tab position. A click highlights that tab in the activity
 * and moves the pager to the same page.
 */
package com.selritia.emall.activity;

import android.view.View;

/**
 * 导航按钮点击事件
 * 
 */
class MyOrderTabClickListener implements View.OnClickListener {

	final MyOrderActivity activity;

    /**
	 * 按钮位置
	 */
	private final int position;

    /**
     * @param activity
     * @param position 按钮位置
     */
    public MyOrderTabClickListener(MyOrderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

	/*
     * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
    public void onClick(View v) {
		activity.selectTab(position);
		activity.viewPager.setCurrentItem(position);
	}
}
