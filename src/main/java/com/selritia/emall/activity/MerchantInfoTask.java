/*
 * Fetches one merchant in the background, using the first execute argument as its id, and hands
 * the result to ProductActivity. A network failure yields null; the activity's merchant is then
 * set to null and none of the follow-up steps run.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.models.Merchant;
import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

/**
 * 获取商户信息任务
 */
class MerchantInfoTask extends AsyncTask<String, Integer, Merchant> {
    final ProductActivity productActivity;
    MerchantInfoTask(ProductActivity productActivity) {
        this.productActivity = productActivity;
    }

    @Override
    protected Merchant doInBackground(String... params) {
        Merchant result = null;
        try {
            result = new MerchantRepository().getMerchant(params[0]);
        } catch (NetworkException e) {
            // 失败时返回 null
        }
        return result;
    }

    @Override
    protected void onPostExecute(Merchant result) {
        super.onPostExecute(result);

        // The merchant field is overwritten even when the result is null. Saving the recent-browse
        // entry, filling the details and loading comments all run only after a successful fetch,
        // in that order.
        this.productActivity.merchant = result;
        if (this.productActivity.merchant != null) {
            // 保存最近浏览记录
            this.productActivity.saveRecentlyBrowsed();
            this.productActivity.fillMerchantDetail();
            this.productActivity.loadComments();
        }
    }
}
