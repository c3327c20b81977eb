/*
 * Click handler on the order detail screen that logs the store's telephone number and then passes
 * that same number to the activity's callPhone method.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;

class CallPhoneClickListener implements View.OnClickListener {
    final MyOrderDetailActivity activity;

    CallPhoneClickListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("AAAA", "MyOrderDetailActivity 接收的电话号码=" + activity.store.getTelephone());
        // Needs activity.store, which LoadStoreTask sets only after a successful fetch.
        this.activity.callPhone(this.activity.store.getTelephone());
    }
}
