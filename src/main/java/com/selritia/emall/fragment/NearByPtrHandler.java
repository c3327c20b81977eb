/*
 * Pull-to-refresh handler for FragmentNewNearBy. A pull reloads nearby merchants, and a pull is
 * allowed only when the fragment's list is scrolled to its top.
 */
package com.selritia.emall.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class NearByPtrHandler implements PtrHandler {
	
	final FragmentNewNearBy fragment;
	
	NearByPtrHandler(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
	    // The refresh indicator stays on until refreshComplete() is called on the layout, which
	    // NearByMerchantLoadTask does when it finishes.
	    fragment.loadNearby();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Tests the fragment's own listView rather than the content view passed in, so only that
		// list's scroll position decides whether a pull can start.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
	}
}
