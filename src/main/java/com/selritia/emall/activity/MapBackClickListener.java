/*
 * Makes the map screen's back control step back through the web view's history, and finishes the
 * screen once there is none.
 */
package com.selritia.emall.activity;

import android.view.View;

class MapBackClickListener implements View.OnClickListener {

    final MerchantMapActivity activity;

    MapBackClickListener(MerchantMapActivity activity){
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mapWebView.canGoBack()) { // 表示按返回键
            activity.mapWebView.goBack(); // 后退
        } else {
            activity.finish();
        }
    }
}
