/*
 * Click handler that opens a new QrCodeDialog in the MyDialog style. No reference to it is kept,
 * so every click builds a separate dialog.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.R;
import com.selritia.emall.item.QrCodeDialog;

class MyOrderDetailInfoDialogListener implements View.OnClickListener {
    final MyOrderDetailActivity activity;

    MyOrderDetailInfoDialogListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 自定义对话框
        QrCodeDialog dialog = new QrCodeDialog(activity, R.style.MyDialog);
        dialog.show();
    }
}
