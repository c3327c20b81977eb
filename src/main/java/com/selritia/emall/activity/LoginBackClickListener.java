/*
 * Closes the login screen with UiUtils.finishWithAnim when its back control is clicked.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class LoginBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(this.activity);
    }

    final UserLoginActivity activity;

    LoginBackClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }
}
