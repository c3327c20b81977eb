package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.R;
import com.selritia.emall.activity.MyOrderDetailActivity;
import com.selritia.emall.models.Order;
import com.selritia.emall.util.UiUtils;

class MyOrderAllItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyOrderAllFragment fragment;
	
	MyOrderAllItemClickListener(MyOrderAllFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens order detail for the tapped row unless the network check redirects first. The merchant
	 * id is read through getCouponSnapshot(), so every listed order needs a coupon snapshot. Starting from the
	 * fragment with request code 2 returns the result to the fragment's onActivityResult.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(UiUtils.checkNetworkAndRedirect(fragment.getActivity())){
			return;
		}
		String orderId = ((Order)parent.getItemAtPosition(position)).getId();
		String merchantId = ((Order)parent.getItemAtPosition(position)).getCouponSnapshot().getMerchantId();
		Intent intent = new Intent(fragment.getActivity(),
				MyOrderDetailActivity.class);
		intent.putExtra("ORDER_ID", orderId);
		intent.putExtra("MERCHANT_ID", merchantId);
		fragment.startActivityForResult(intent, 2);
		fragment.getActivity().overridePendingTransition(R.anim.activity_left_in,
				R.anim.activity_alpha_out);
	}
}
