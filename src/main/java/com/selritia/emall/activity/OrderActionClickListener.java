/*
 * Listener that OrderItemActionHolder sets on an order row's action button. A click writes a debug
 * log line and nothing else.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;

class OrderActionClickListener implements View.OnClickListener {
    final OrderItemActionHolder holder;

    OrderActionClickListener(OrderItemActionHolder orderItemActionHolder) {
        this.holder = orderItemActionHolder;
    }

    @Override
    public void onClick(View v) {
        Log.d("AAAA", "MyOrderActivity的点击事件 响应了");
    }
}
