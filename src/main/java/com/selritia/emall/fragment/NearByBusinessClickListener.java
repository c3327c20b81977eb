/*
 * Click listener that asks FragmentNewNearBy to show its business popup anchored on the clicked
 * view.
 */
package com.selritia.emall.fragment;

import android.view.View;

class NearByBusinessClickListener implements View.OnClickListener {
	
	final FragmentNewNearBy fragment;
	
	NearByBusinessClickListener(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.showBusinessPopup(v);
	}
}
