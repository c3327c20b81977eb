/*
 * One-shot global layout listener: on the first layout pass it unregisters itself, copies the
 * pager's current page into currentPosition and scrolls the strip there with zero offset.
 */
package com.selritia.emall.item;

import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final PagerSlidingTabStrip tabStrip;

	TabLayoutListener(PagerSlidingTabStrip tabStrip){
		this.tabStrip = tabStrip;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		this.tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		this.tabStrip.currentPosition = this.tabStrip.pager.getCurrentItem();
		this.tabStrip.scrollToChild(this.tabStrip.currentPosition, 0);
	}
}
