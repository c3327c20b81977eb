/*
 * Click handler that closes the business list screen through UiUtils.finishWithAnim, using the
 * activity it was built with.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class BusinessListBackListener implements View.OnClickListener {
    final BusinessListActivity activity;

    BusinessListBackListener(BusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(activity);

    }
}
