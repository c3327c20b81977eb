package com.selritia.emall.activity;

import android.view.View;

class RegisterFieldTwoFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity registerActivity;
    RegisterFieldTwoFocusListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        registerActivity.refreshLine(2, hasFocus);
    }
}
