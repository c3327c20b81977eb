package com.selritia.emall.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

// 商户取消关注任务
class CancelAttentionTask extends AsyncTask<String, Integer, Void> {
    /**
     * Removes the merchant from the user's attentions. A non-null errorMessage after the request
     * marks failure.
     */
    final ProductActivity productActivity;
    CancelAttentionTask(ProductActivity productActivity) {
        this.productActivity = productActivity;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Runs before the request, so the failure fields are set only by the catch below.
        this.productActivity.resetError();

        try {
            new MerchantRepository().removeAttention(params[0], this.productActivity.accessToken);
        } catch (NetworkException e) {
            // The message is kept as the error text. Its second comma field is the status: "x,401"
            // gives errorStatus 401.
            this.productActivity.errorMessage = e.getMessage();
            // With no comma, errorStatus keeps what resetError left.
            if(this.productActivity.errorMessage.split(",").length > 1){
                this.productActivity.errorStatus = Integer.parseInt(this.productActivity.errorMessage.split(",")[1]);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.productActivity.errorMessage != null) {
            Log.e("ProductActivity", "取消关注商户的错误信息 errorMessage=" + this.productActivity.errorMessage);
            // Status 400 or 401 sends the user to log in. Other failures are only logged.
            if(this.productActivity.errorStatus == 400 || this.productActivity.errorStatus == 401 ){
                this.productActivity.gotoLogin();
            }
        } else {
            Log.d("ProductActivity", "取消关注商户 setAttentionBackground ");
            this.productActivity.attentionState = false;
            this.productActivity.updateAttentionIcon(false);

            // Tells listeners of this action that the attention list changed.
            Intent intent = new Intent("emall.android.UPDATE_MYATTENTION_LIST");
            this.productActivity.sendBroadcast(intent);
        }
    }
}
