/*
 * Background task that fetches the order's merchant by the first argument, sending no access
 * token. fetchStore clears the activity's errors, queries MerchantRepository, and keeps the
 * message and status on NetworkException. onStoreFetched stores a non-null merchant in
 * activity.store and calls bindStoreInfo; CallPhoneClickListener reads that field. A null result
 * is only logged.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.models.Merchant;
import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

class LoadStoreTask extends AsyncTask<String, Void, Merchant> {
    final MyOrderDetailActivity activity;

    LoadStoreTask(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Merchant doInBackground(String... merchantId) {
        return fetchStore(merchantId);
    }

    @Override
    protected void onPostExecute(Merchant store) {
        onStoreFetched(store);
    }

    protected void onStoreFetched(Merchant result) {
        super.onPostExecute(result);
        // A failed fetch leaves activity.store as it was, so a later phone click still sees the
        // earlier value, or none.
        if (result != null) {
            activity.store = result;
            activity.bindStoreInfo();
        } else {
            Log.e("AAAA", "MyOrderDetailActivity 查找失败");
        }
    }

    protected Merchant fetchStore(String... merchantId) {
        // resetError runs on this worker thread before the request.
        activity.resetError();
        Merchant merchant = null;
        try {
            MerchantRepository merchantRepository = new MerchantRepository();
            merchant = merchantRepository.getMerchant(merchantId[0]);
        } catch (NetworkException e) {
            activity.errorMessage = e.getMessage();
            // "msg,404" sets errorStatus 404.
            activity.takeErrorStatus(activity.errorMessage);
        }
        return merchant;
    }
}
