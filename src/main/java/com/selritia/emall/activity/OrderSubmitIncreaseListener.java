/*
 * Plus button handler that raises the purchase count by one up to a maximum of 10, refreshing the
 * total and the count field. At 10 it shows a toast instead.
 */
package com.selritia.emall.activity;

import android.view.View;
import android.widget.Toast;

class OrderSubmitIncreaseListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    OrderSubmitIncreaseListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.count < 10) {
            activity.count += 1;
            activity.updateTotalMoney();
            activity.countInput
                    .setText(String.valueOf(activity.count));
        } else {
            Toast.makeText(activity, "已到最大购买数量",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
