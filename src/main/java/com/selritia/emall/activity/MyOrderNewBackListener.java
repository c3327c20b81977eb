/*
 * Back-button click handler that closes MyOrderNewActivity through UiUtils.finishWithAnim. It
 * holds the activity passed in at construction and does nothing else.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class MyOrderNewBackListener implements View.OnClickListener {
    final MyOrderNewActivity activity;

    MyOrderNewBackListener(MyOrderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(this.activity);
    }
}
