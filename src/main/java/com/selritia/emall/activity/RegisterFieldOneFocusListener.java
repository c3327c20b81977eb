package com.selritia.emall.activity;

import android.view.View;

class RegisterFieldOneFocusListener implements View.OnFocusChangeListener{
    final RegisterActivity registerActivity;
    RegisterFieldOneFocusListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        registerActivity.refreshLine(1, hasFocus);
    }
}
