/*
 * Checks in the background whether the user follows the merchant whose id is the first execute
 * argument. A successful answer sets attentionState and the icon. A network failure returns null,
 * shows the icon as not followed, and opens login when the status parsed from the error message is
 * 400 or 401.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

// 商户关注验证用户任务
class UserValidateTask extends AsyncTask<String, Integer, Boolean> {
    final ProductActivity productActivity;
    UserValidateTask(ProductActivity productActivity) {
        this.productActivity = productActivity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // User info is loaded first so the accessToken read below is current. resetError clears
        // any status left by an earlier task, so a stale 400 or 401 cannot trigger login.
        this.productActivity.loadUserInfo();
        this.productActivity.resetError();
        try {
            return new MerchantRepository().isConcerned(params[0], this.productActivity.accessToken);
        } catch (NetworkException e) {
            Log.e("ProductActivity", "用户失效了");
            this.productActivity.errorMessage = e.getMessage();
            // "x,401" gives errorStatus 401; with no comma the status is left as reset.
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
            // attentionState mirrors the server answer and drives the icon.
            this.productActivity.attentionState = isSigned;
            this.productActivity.updateAttentionIcon(isSigned);
        } else {
            this.productActivity.updateAttentionIcon(false);
            if(this.productActivity.errorStatus == 400 || this.productActivity.errorStatus == 401 ){
                this.productActivity.gotoLogin();
            }
        }
    }
}
