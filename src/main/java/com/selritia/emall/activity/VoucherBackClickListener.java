/*
 * Closes the voucher screen with UiUtils.finishWithAnim when its back control is clicked.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class VoucherBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(this.activity);
    }

    final VoucherActivity activity;

    VoucherBackClickListener(VoucherActivity activity) {
        this.activity = activity;
    }
}
