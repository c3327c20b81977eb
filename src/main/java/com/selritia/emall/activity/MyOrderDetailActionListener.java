/*
 * Click handler on the order detail screen that asks the activity for a payment serial number by
 * calling requestPayTn.
 */
package com.selritia.emall.activity;

import android.view.View;

class MyOrderDetailActionListener implements View.OnClickListener {
    final MyOrderDetailActivity activity;

    MyOrderDetailActionListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestPayTn();
    }
}
