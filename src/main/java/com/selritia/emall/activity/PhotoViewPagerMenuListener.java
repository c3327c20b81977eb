package com.selritia.emall.activity;

import android.view.MenuItem;

class PhotoViewPagerMenuListener implements android.view.MenuItem.OnMenuItemClickListener {

	PhotoViewPagerMenuListener(PhotoViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Toggle first, so the title update reflects the new lock state.
		activity.toggleLock();
		activity.updateLockMenuTitle();
		// Returning true marks the click as handled.
		return true;
	}

	final PhotoViewPagerActivity activity;
}
