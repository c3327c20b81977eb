/*
 * Reports each focus change of the phone field to RegisterActivity.refreshLine, with index 1 and
 * the new focus state.
 */
package com.selritia.emall.activity;

import android.view.View;

class RegisterPhoneFocusListener implements View.OnFocusChangeListener{
    final RegisterActivity registerActivity;
    RegisterPhoneFocusListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        registerActivity.refreshLine(1, hasFocus);
    }
}
