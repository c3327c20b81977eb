package com.selritia.emall.activity;

import android.view.View;

class VoucherRefreshClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // A click dials the telephone of the merchant that StoreLoadTask stored.
        this.activity.dialPhone(this.activity.merchant.getTelephone());
    }
    final VoucherActivity activity;

    VoucherRefreshClickListener(VoucherActivity activity) {
        this.activity = activity;
    }
}
