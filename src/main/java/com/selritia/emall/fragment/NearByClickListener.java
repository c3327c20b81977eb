package com.selritia.emall.fragment;

import android.view.View;

class NearByClickListener implements View.OnClickListener {
	
	final FragmentNewNearBy fragment;
	
	NearByClickListener(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	/**
	 * Shows the business popup for the clicked view.
	 */
	public void onClick(View v) {
		fragment.showBusinessPopup(v);
	}
}
