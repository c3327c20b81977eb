/*
 * Loads one merchant by id (params[0]) off the UI thread and stores it on VoucherActivity. It
 * binds the merchant's data only when a merchant came back.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.models.Merchant;

class StoreLoadTask extends AsyncTask<String, Void, Merchant> {
    @Override
    protected Merchant doInBackground(String[] params) {
        Merchant merchant=null;
        try{
            // A NetworkException leaves merchant null.
            merchant = new MerchantRepository().getMerchant(params[0]);
        }catch (NetworkException ne){

        }
        return merchant;
    }

    @Override
    protected void onPostExecute(Merchant merchant) {
        super.onPostExecute(merchant);
        // The field is overwritten even with null, which replaces any merchant loaded earlier.
        // VoucherPhoneClickListener reads this field.
        this.activity.merchant = merchant;
        if (this.activity.merchant != null)
            this.activity.bindMerchantData();
    }

    final VoucherActivity activity;

    StoreLoadTask(VoucherActivity activity) {
        this.activity = activity;
    }
}
