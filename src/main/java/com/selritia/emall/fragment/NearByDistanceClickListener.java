/*
 * Click listener that asks FragmentNewNearBy to show its distance popup anchored on the clicked
 * view.
 */
package com.selritia.emall.fragment;

import android.view.View;

class NearByDistanceClickListener implements View.OnClickListener {
	
	final FragmentNewNearBy fragment;
	
	NearByDistanceClickListener(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.showDistancePopup(v);
	}
}
