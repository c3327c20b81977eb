/*
 * Passes each focus gain or loss to the activity's updateLineHighlight with index 1; the sibling
 * focus listeners pass 2 and 3.
 */
package com.selritia.emall.activity;

import android.view.View;

class OldPasswordFocusListener implements View.OnFocusChangeListener {

    final ChangePasswordActivity activity;

    OldPasswordFocusListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateLineHighlight(1, hasFocus);
    }
}
