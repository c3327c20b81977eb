/*
 * Back-button click handler that closes the no-network screen through UiUtils.finishWithAnim,
 * using the activity given at construction.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class NoNetworkBackListener implements View.OnClickListener {
    final NoNetworkActivity activity;

    NoNetworkBackListener(NoNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(activity);
    }
}
