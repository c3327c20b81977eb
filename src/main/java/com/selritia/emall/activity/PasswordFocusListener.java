/*
 * On a focus change of the password field, calls resetLines and then sets the password line's
 * state from hasFocus.
 */
package com.selritia.emall.activity;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // resetLines runs first, so setLineState decides the password line's final state.
        this.activity.resetLines();
        this.activity.setLineState(this.activity.passwordLine, hasFocus);
    }

    final UserLoginActivity activity;

    PasswordFocusListener(UserLoginActivity activity) {
        this.activity = activity;
    }
}
