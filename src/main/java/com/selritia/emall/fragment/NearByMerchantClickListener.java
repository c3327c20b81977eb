/*
 * Merchant-list click listener that opens ProductActivity for the tapped merchant, passing its id
 * as MERCHANT_ID.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.activity.ProductActivity;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.util.UiUtils;

class NearByMerchantClickListener implements AdapterView.OnItemClickListener {
	
	final FragmentNewNearBy fragment;
	
	NearByMerchantClickListener(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When the network check returns true, the tap is consumed and no activity is started.
		if(UiUtils.checkNetworkAndRedirect(fragment.getActivity())){
			return;
		}
		Log.d("FragmentNewNearBy"," 附近 merchantsListView 点击了 ");
		Intent intent = new Intent(fragment.getActivity(), ProductActivity.class);
		// The row comes from the parent view's adapter and must be a Merchant.
		intent.putExtra("MERCHANT_ID",((Merchant)parent.getItemAtPosition(position)).getId());
		UiUtils.startActivityWithAnim(fragment.getActivity(), intent);
	}
}
