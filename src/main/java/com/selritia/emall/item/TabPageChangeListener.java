/*
 * Mirrors pager events onto the tab strip, then forwards each one to delegatePageListener when it
 * is set. Selection refreshes the tabs, scrolling moves the strip and redraws it, and reaching
 * idle snaps to the current page's tab.
 */
package com.selritia.emall.item;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final PagerSlidingTabStrip tabStrip;

	TabPageChangeListener(PagerSlidingTabStrip tabStrip){
		this.tabStrip = tabStrip;
	}

	@Override
	public void onPageSelected(int position) {
		this.tabStrip.selectedPosition = position;
		this.tabStrip.refreshTabs();
		if (this.tabStrip.delegatePageListener != null){
			this.tabStrip.delegatePageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		this.tabStrip.currentPosition = position;
		this.tabStrip.currentPositionOffset = positionOffset;
		// The offset is a fraction of the current tab's width; e.g. 0.5 over a 200 px tab gives
		// 100 px. getChildAt(position) needs a tab view for each pager page.
		this.tabStrip.scrollToChild(position,
				(int) (positionOffset * this.tabStrip.tabsContainer.getChildAt(position).getWidth()));
		this.tabStrip.invalidate();
		if (this.tabStrip.delegatePageListener != null)
			this.tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE)
			this.tabStrip.scrollToChild(this.tabStrip.pager.getCurrentItem(), 0);
		if (this.tabStrip.delegatePageListener != null)
			this.tabStrip.delegatePageListener.onPageScrollStateChanged(state);
	}
}
