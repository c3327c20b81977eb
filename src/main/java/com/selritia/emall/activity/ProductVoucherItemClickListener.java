package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.models.Coupon;
import com.selritia.emall.util.UiUtils;

class ProductVoucherItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	ProductVoucherItemClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (UiUtils.checkNetworkAndRedirect(activity)) {
			return;
		}

		// The coupon comes from the list's adapter through getItemAtPosition, so its rows must
		// hold Coupon objects or this cast fails.
		Coupon coupon = (Coupon) parent.getItemAtPosition(position);
		// 跳转到优惠券详情页面
		Intent i = new Intent(activity, VoucherActivity.class);
		i.putExtra("COUPON_ID", coupon.getId());
		i.putExtra("COUPON_NAME", coupon.getName());
		UiUtils.startActivityWithAnim(activity, i);
	}

	final ProductActivity activity;
}
