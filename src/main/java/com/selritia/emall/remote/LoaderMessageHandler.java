/*
 * Runs on the PayNumberLoader's worker thread. A message with what 0 carries a StringPair of order
 * id and access token, which is passed to fetchPayNumber; other message codes are ignored.
 */
package com.selritia.emall.remote;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selritia.emall.models.StringPair;

class LoaderMessageHandler extends Handler {
    final PayNumberLoader loader;

    LoaderMessageHandler(PayNumberLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            String orderId = ((StringPair) msg.obj).getFirst();
            String token = ((StringPair) msg.obj).getSecond();
            Log.d("CouponSaleCountLoader",
                    "handleMessage orderId=" + orderId);
            loader.fetchPayNumber(orderId, token);
        }
    }
}
