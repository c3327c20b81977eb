/*
 * On a focus change of the account field, calls resetLines and then sets the account line's state
 * from hasFocus.
 */
package com.selritia.emall.activity;

import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // resetLines runs first, so setLineState decides the account line's final state.
        this.activity.resetLines();
        this.activity.setLineState(this.activity.accountLine, hasFocus);
    }

    final UserLoginActivity activity;

    UsernameFocusListener(UserLoginActivity activity) {
        this.activity = activity;
    }
}
