/*
 * Passes the displayed coupon's id, name and price as extras to OrderSubmitActivity.
 * activity.coupon must be set before a click, which VoucherLoadTask does when the coupon loads.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.util.UiUtils;

/**
 * Opens the order-submit screen for the coupon shown.
 */
class VoucherBuyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, OrderSubmitActivity.class);
        i.putExtra("COUPON_ID", activity.coupon.getId());
        i.putExtra("COUPON_NAME", activity.coupon.getName());
        // The price is put with whatever type getPrice returns, and the receiver must read it with
        // the matching getter.
        i.putExtra("COUPON_PRICE", activity.coupon.getPrice());
        UiUtils.startActivityWithAnim(activity, i);
    }
    final VoucherActivity activity;

    VoucherBuyClickListener(VoucherActivity activity) {
        this.activity = activity;
    }
}
