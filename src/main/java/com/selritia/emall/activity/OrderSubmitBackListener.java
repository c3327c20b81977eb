/*
 * Back-button click handler that closes OrderSubmitActivity via UiUtils.finishWithAnim without
 * submitting anything.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class OrderSubmitBackListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    OrderSubmitBackListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(activity);
    }
}
