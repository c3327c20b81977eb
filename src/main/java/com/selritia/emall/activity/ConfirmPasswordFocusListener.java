/*
 * Passes each focus gain or loss to the activity's updateLineHighlight with index 3; the sibling
 * focus listeners pass 1 and 2.
 */
package com.selritia.emall.activity;

import android.view.View;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {

    final ChangePasswordActivity activity;

    ConfirmPasswordFocusListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateLineHighlight(3, hasFocus);
    }
}
