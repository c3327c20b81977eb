package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

// 商户关注
// 此处用于登陆检测
class UserLoginCheckTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * Login check before following. If attentionState is set, it only syncs the icon. Otherwise it starts
     * the follow request.
     */
    final ProductActivity productActivity;
    UserLoginCheckTask(ProductActivity productActivity) {
        this.productActivity = productActivity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        this.productActivity.loadUserInfo();
        this.productActivity.resetError();
        try {
            // Loads user info first, so accessToken holds the current token for this request.
            return new MerchantRepository().isConcerned(params[0], this.productActivity.accessToken);
        } catch (NetworkException e) {
            Log.e("ProductActivity", "用户失效了");
            this.productActivity.errorMessage = e.getMessage();
            if(this.productActivity.errorMessage.split(",").length > 1){
                this.productActivity.errorStatus = Integer.parseInt(this.productActivity.errorMessage.split(",")[1]);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Boolean isSigned) {
        super.onPostExecute(isSigned);
        if (isSigned != null) {
            // attentionState is true: sync state with the server answer and make no change.
            if (this.productActivity.attentionState) {
                this.productActivity.attentionState = isSigned;
                this.productActivity.updateAttentionIcon(isSigned);
            } else {
                // 前往关注
                Log.d("ProductActivity", "用户加关注，获取的商户id=" + productActivity.merchantId);
                // attentionState is false: the check passed, so follow the merchant with the activity's
                // merchantId.
                new ProductAttentionTask(this.productActivity).execute(productActivity.merchantId);
            }
        } else {
            // Same failure handling as the check: show "not followed", and send 400 or 401 to
            // login.
            this.productActivity.updateAttentionIcon(false);
            if(this.productActivity.errorStatus == 400 || this.productActivity.errorStatus == 401 ){
                this.productActivity.gotoLogin();
            }
        }
    }
}
