/*
 * Loads one coupon by id (params[0]) off the UI thread, stores it on VoucherActivity, binds its
 * data and then asks the activity's loader for that coupon's sales volume.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.remote.CouponRepository;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.models.Coupon;

class VoucherLoadTask extends AsyncTask<String, Void, Coupon> {
    @Override
    protected Coupon doInBackground(String[] params) {
        Coupon coupon=null;
        try{
             // A NetworkException leaves coupon null, so neither binding nor the sales request
             // runs.
             coupon = new CouponRepository().getCoupon(params[0]);
        }
        catch (NetworkException ne){

        }
        return coupon;
    }

    @Override
    protected void onPostExecute(Coupon coupon) {
        super.onPostExecute(coupon);
        // The field is overwritten even with null, which replaces any coupon loaded earlier;
        // VoucherBuyClickListener reads it.
        this.activity.coupon = coupon;
        if (this.activity.coupon != null) {
            this.activity.bindCouponData();

            String couponId = this.activity.coupon.getId();
            // This is requested only after bindCouponData, once the coupon is known to be
            // non-null.
            this.activity.loader.requestSalesVolume(couponId);
        }
    }

    final VoucherActivity activity;

    VoucherLoadTask(VoucherActivity activity) {
        this.activity = activity;
    }
}
