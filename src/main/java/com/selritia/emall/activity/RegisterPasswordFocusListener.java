/*
 * Reports each focus change of the password field to RegisterActivity.refreshLine, with index 2
 * and the new focus state.
 */
package com.selritia.emall.activity;

import android.view.View;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity registerActivity;
    RegisterPasswordFocusListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        registerActivity.refreshLine(2, hasFocus);
    }
}
