/*
 * Minus button handler on the order submit screen. It lowers count by one, never below 1, then
 * refreshes the total and the count field; at 1 a click does nothing.
 */
package com.selritia.emall.activity;

import android.view.View;

class OrderSubmitDecreaseListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    OrderSubmitDecreaseListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.count > 1) {
            activity.count -= 1;
            activity.updateTotalMoney();
            activity.countInput
                    .setText(String.valueOf(activity.count));
        }
    }
}
