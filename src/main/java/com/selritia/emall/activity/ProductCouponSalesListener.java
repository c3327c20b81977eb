package com.selritia.emall.activity;

import android.util.Log;

import com.selritia.emall.models.Coupon;
import com.selritia.emall.remote.CouponSalesListener;

import java.util.Iterator;

class ProductCouponSalesListener implements CouponSalesListener {

	ProductCouponSalesListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSalesVolume(String couponId, int count) {
		Log.d("AAAAA", "productActivity onCountLoaded id=" + couponId + ",  count=" + count);
		Iterator iterator = activity.coupons.iterator();
		// Stops at the first coupon whose id equals couponId; an unknown id changes nothing and
		// skips the refresh. For example, a count of 12 for id "c2" updates only the first coupon
		// with id "c2".
		do {
			if (!iterator.hasNext()) {
				return;
			}
			Coupon coupon = (Coupon) iterator.next();
			if (!coupon.getId().equals(couponId)) {
				continue;
			}
			coupon.setQuantity(count);
			activity.couponAdapter.notifyDataSetChanged();
			return;
		} while (true);
	}

	final ProductActivity activity;
}
