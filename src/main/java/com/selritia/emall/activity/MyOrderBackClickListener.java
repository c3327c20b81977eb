/*
 * Back-button click handler for the order list screen. It closes MyOrderActivity through
 * UiUtils.finishWithAnim, using the activity it was constructed with.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class MyOrderBackClickListener implements View.OnClickListener {
    final MyOrderActivity activity;

    MyOrderBackClickListener(MyOrderActivity activity) {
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
