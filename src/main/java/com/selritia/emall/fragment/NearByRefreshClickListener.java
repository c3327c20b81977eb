package com.selritia.emall.fragment;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class NearByRefreshClickListener implements View.OnClickListener {
	
	final FragmentNewNearBy fragment;
	
	NearByRefreshClickListener(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v){
		// Without a network connection the tap does nothing. Otherwise the refresh layout is made
		// visible before autoRefresh() is called on it.
		if(UiUtils.isNetworkAvailable(fragment.getActivity())){
			fragment.refreshLayout.setVisibility(View.VISIBLE);
			fragment.refreshLayout.autoRefresh();
		}
	}
}
