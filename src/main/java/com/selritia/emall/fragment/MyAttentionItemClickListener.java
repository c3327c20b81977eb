/*
 * Row click listener for FragmentMyAttention that opens ProductActivity, using the
 * started-with-animation helper, for the tapped merchant.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.activity.ProductActivity;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.util.UiUtils;

class MyAttentionItemClickListener implements AdapterView.OnItemClickListener {

	final FragmentMyAttention attention;
	
	MyAttentionItemClickListener(FragmentMyAttention attention) {
		this.attention = attention;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {	
		Intent intent = new Intent(attention.getActivity(), ProductActivity.class);
		// The row is read through the fragment's adapter, not through the parent view, and must be
		// a Merchant; its id is sent as MERCHANT_ID.
		intent.putExtra("MERCHANT_ID",((Merchant)attention.adapter.getItem(position)).getId());
		UiUtils.startActivityWithAnim(attention.getActivity(), intent);
	}

}
