/*
 * Submit button handler. Unless the network check redirects, it starts an OrderSubmitTask with the
 * activity's couponId and count as they are at click time.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class OrderSubmitClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    OrderSubmitClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    /*
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (!UiUtils.checkNetworkAndRedirect(activity)) {
            // execute gets an empty array because the task receives its inputs through the
            // constructor.
            new OrderSubmitTask(activity, activity.couponId, activity.count).execute(new Void[0]);
        }
    }
}
