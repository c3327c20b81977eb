/*
 * Opens ProductActivity for the merchant tapped in the home list, when the network check returns
 * false.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.activity.ProductActivity;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.util.UiUtils;

class HomeProductItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentHome homeFragment;

	HomeProductItemClickListener(FragmentHome fragmentHome) {
		this.homeFragment=fragmentHome;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
		// 网络检查并重定向
		if (!UiUtils.checkNetworkAndRedirect(homeFragment.getActivity())) {
			Intent intent = new Intent(homeFragment.getActivity(), ProductActivity.class);
			// Reads the merchant from merchantAdapter rather than the parent view, so pos must
			// index that adapter. LoadMoreClickListener replaces the adapter, and this reads
			// whichever adapter is current.
			intent.putExtra("MERCHANT_ID",
					((Merchant) homeFragment.merchantAdapter.getItem(pos)).getId());
			UiUtils.startActivityWithAnim(homeFragment.getActivity(), intent);
		}
	}
}
