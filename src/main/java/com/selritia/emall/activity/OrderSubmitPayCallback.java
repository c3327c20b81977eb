/*
 * Receives the payment serial number that the order submit screen requested. It closes the
 * activity's progress dialog if one exists and is showing. An empty number goes to
 * redirectIfSessionExpired with the error message, followed by a failure toast. A non-empty number
 * is passed to UPPayAssistEx.startPayByJAR with UnionPay's PayActivity.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.remote.PayNumberCallback;
import com.selritia.emall.util.StringUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class OrderSubmitPayCallback implements PayNumberCallback {
    final OrderSubmitActivity activity;

    OrderSubmitPayCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, String errorMessage) {
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        Log.d("AAAA", " MyOrderDetailActivity 获取的流水号=" + result);

        if (StringUtils.isEmpty(result)) {
            activity.redirectIfSessionExpired(errorMessage);
            Toast.makeText(activity, "获取流水号失败！", Toast.LENGTH_SHORT).show();
        } else {

            // 调用银联支付 控件
            UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, result, "01");
        }
    }
}
