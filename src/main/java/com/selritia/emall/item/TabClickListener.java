/*
 * Click handler for one tab: it stores the tab's position and moves the strip's pager to that page
 * when tapped.
 */
package com.selritia.emall.item;

import android.view.View;

class TabClickListener implements View.OnClickListener{

	final PagerSlidingTabStrip tabStrip;
	final int position;

	TabClickListener(PagerSlidingTabStrip tabStrip,int position){
		this.tabStrip = tabStrip;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		this.tabStrip.pager.setCurrentItem(this.position);	
	}
}
