/*
 * Closes the registration-success screen by calling finish() directly, without the animated exit
 * the other back listeners use.
 */
package com.selritia.emall.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final RegisterSucceedActivity activity;

    FinishClickListener(RegisterSucceedActivity activity) {
        this.activity = activity;
    }
}
