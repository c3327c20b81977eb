/*
 * Passes each focus gain or loss to the activity's updateLineHighlight with index 2; the sibling
 * focus listeners pass 1 and 3.
 */
package com.selritia.emall.activity;

import android.view.View;

class NewPasswordFocusListener implements View.OnFocusChangeListener {

    final ChangePasswordActivity activity;

    NewPasswordFocusListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateLineHighlight(2, hasFocus);
    }
}
