/*
 * Passes each focus change of the repeated-password field to RegisterActivity.refreshLine, with
 * index 3 and whether the field now has focus.
 */
package com.selritia.emall.activity;

import android.view.View;

class RegisterAgainPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity registerActivity;
    RegisterAgainPasswordFocusListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        registerActivity.refreshLine(3, hasFocus);
    }
}
