package com.selritia.emall.activity;

import android.view.View;

/**
 * Click handler whose onClick takes no action.
 */
class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
    final VoucherActivity activity;

    EmptyClickListener(VoucherActivity activity) {
        this.activity = activity;
    }
}
