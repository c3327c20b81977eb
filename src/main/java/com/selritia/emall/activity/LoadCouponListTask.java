/*
 * Background task that fetches the coupon list for an order and hands it to the order detail
 * activity on the UI thread. fetchCouponList runs on a worker thread with the first argument as
 * the order ID and the activity's accessToken. onCouponListFetched then stores a non-null list in
 * couponList and calls addCouponViews, so a failed fetch leaves the views untouched.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.OrderRepository;

import java.util.List;

class LoadCouponListTask extends AsyncTask<String, Void, List> {
    final MyOrderDetailActivity activity;

    LoadCouponListTask(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List doInBackground(String... orderId) {
        return fetchCouponList(orderId);
    }

    @Override
    protected void onPostExecute(List result) {
        onCouponListFetched(result);
    }

    protected List fetchCouponList(String... params) {
        List couponList = null;
        try {
            OrderRepository orderRepository = new OrderRepository();
            // Only params[0] is read, so execute must be given at least one argument or the index
            // throws.
            couponList = orderRepository.listCoupons(params[0], activity.accessToken);
        } catch (NetworkException e) {
            // On failure the raw message goes into errorMessage, and the result stays null.
            activity.errorMessage = e.getMessage();
            Log.e("AAAA", "NetworkException errorMessage e=" + e.getMessage(), e);
        }
        return couponList;
    }

    protected void onCouponListFetched(List result) {
        super.onPostExecute(result);
        if (result != null) {
            this.activity.couponList = result;
            activity.addCouponViews();
        }
    }

}
