/*
 * Back-button click handler that closes the order detail screen via UiUtils.finishWithAnim. It
 * sets no result, unlike the delete path, which calls setResult(1) before finishing.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class MyOrderDetailBackListener implements View.OnClickListener {
    final MyOrderDetailActivity activity;

    MyOrderDetailBackListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(activity);
    }

}
