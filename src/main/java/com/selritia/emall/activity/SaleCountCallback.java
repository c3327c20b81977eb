/*
 * Shows a coupon's sales volume in the voucher screen's sale-count TextView whenever it is
 * reported. count + "" turns the int into text, because setText with an int would look up a string
 * resource instead.
 */
package com.selritia.emall.activity;

import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.remote.CouponSalesListener;

class SaleCountCallback implements CouponSalesListener {
    @Override
    public void onSalesVolume(String couponId, int count) {
        ((TextView) activity.findViewById(R.id.coupon_detail_sale_count)).setText(count + "");
    }

    final VoucherActivity activity;

    SaleCountCallback(VoucherActivity activity) {
        this.activity = activity;
    }
}
