/*
 * Fetches a merchant's coupons in the background with PageParams(0, 5), using the first execute
 * argument as the merchant id. It then stores them on ProductActivity and calls showCoupons.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.PageParams;

import java.util.List;

/**
 * 获取商品列表任务
 */
class ProductCouponLoadTask extends AsyncTask<String, Integer, List> {
    final ProductActivity productActivity;

    ProductCouponLoadTask(ProductActivity productActivity) {
        this.productActivity = productActivity;
    }

    @Override
    protected List doInBackground(String... params) {
        List result = null;
        try {
            result = new MerchantRepository().getMerchantCoupons(params[0], new PageParams(0, 5));
        } catch (NetworkException e) {
            // 失败时返回 null
        }
        return result;
    }

    @Override
    protected void onPostExecute(List result) {
        super.onPostExecute(result);
        // After a network failure the coupons field is set to null, and showCoupons is still
        // called.
        this.productActivity.coupons = result;
        this.productActivity.showCoupons();
    }
}
