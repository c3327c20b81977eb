/*
 * Dials the telephone of the merchant that StoreLoadTask stored on VoucherActivity; the merchant
 * must be loaded before a click.
 */
package com.selritia.emall.activity;

import android.view.View;

class VoucherPhoneClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        this.activity.dialPhone(this.activity.merchant.getTelephone());
    }
    final VoucherActivity activity;

    VoucherPhoneClickListener(VoucherActivity activity) {
        this.activity = activity;
    }
}
