/*
 * Click handler that builds a new UserExitDialog wired to DeleteOrderConfirmCallback and shows it
 * with a delete prompt. It stores the dialog in the activity's confirmDialog field so the callback
 * can later dismiss it.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.R;
import com.selritia.emall.item.UserExitDialog;

class DeleteOrderDialogListener implements View.OnClickListener {
    final MyOrderDetailActivity activity;

    DeleteOrderDialogListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog = new UserExitDialog(activity, R.style.MyDialog,
                new DeleteOrderConfirmCallback(this));
        activity.confirmDialog.show();
        activity.confirmDialog.getContentText().setText("是否删除订单?");
    }
}
