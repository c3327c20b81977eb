/*
 * Loads a merchant's products in the background, using the first execute argument as the merchant
 * id and passing null for the second argument. It then stores the list on ProductAllActivity and
 * asks the activity to build its list.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.models.Product;
import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

import java.util.List;

class ProductAllLoadTask extends AsyncTask<String, Integer, List<Product>> {
    final ProductAllActivity productAllActivity;
    ProductAllLoadTask(ProductAllActivity productAllActivity) {
        this.productAllActivity = productAllActivity;
    }

    @Override
    protected List<Product> doInBackground(String... params) {
        List<Product> result = null;
        try {
            result = new MerchantRepository().getMerchantCommodities(params[0],null);
        } catch (NetworkException e) {
            Log.d("AAAA","down");
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<Product> result) {
        super.onPostExecute(result);

        // On a network failure the result is null, so products becomes null before setupList runs.
        productAllActivity.products = result;
        productAllActivity.setupList();

    }
}
