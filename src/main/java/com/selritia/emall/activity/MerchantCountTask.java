/*
 * Counts merchants matching a filter's category query on a background thread and stores the number
 * in BusinessListActivity.merchantCount, using 0 when no count comes back.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

class MerchantCountTask extends AsyncTask<MerchantFilter, Void, Integer> {
    @Override
    protected Integer doInBackground(MerchantFilter... params) {
        Integer count=null;
        try{
            // Only params[0] is used. buildCategoryQuery() is called twice, once for the log and
            // once for the request.
            Log.d("BusinessListActivity"," BusinessListActivity 商户的个数 查询条件=" + params[0].buildCategoryQuery().toString());
            // A NetworkException leaves count null, and onPostExecute then falls into its zero
            // branch.
            count = new MerchantRepository().countMerchants(params[0].buildCategoryQuery());
        }catch (NetworkException ne){

        }
        return count;
    }

    @Override
    protected void onPostExecute(Integer counts) {
        super.onPostExecute(counts);
        // For example, a result of 12 sets merchantCount to 12.
        if (counts != null) {
            this.activity.merchantCount = counts;
            Log.d("BusinessListActivity"," BusinessListActivity 获取对应条件下商户的个数 个数="+this.activity.merchantCount);
        } else {
            // A failed or null count sets merchantCount to 0.
            this.activity.merchantCount = 0;
        }
    }

    MerchantCountTask(BusinessListActivity activity) {
        this.activity = activity;
    }

    final BusinessListActivity activity;
}
