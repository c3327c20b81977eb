/*
 * Reads the trimmed account name and password, checks them with the activity's validateLogin, and
 * then either shows a toast or starts a LoginTask.
 */
package com.selritia.emall.activity;

import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        String userName = this.activity.accountEditText.getText().toString().trim();
        String password = this.activity.passwordEditText.getText().toString().trim();

        // Runs before validation, so it takes effect whether or not the input is accepted.
        this.activity.hideInfoLayouts();
        if (!this.activity.validateLogin(userName, password)) {
            Toast.makeText(this.activity, "请正确填写用户信息!", Toast.LENGTH_SHORT).show();
            return;
        }

        // LoginTask receives the trimmed values, and on success it stores this trimmed user name.
        new LoginTask(this.activity, userName, password).execute(new Void[0]);
    }

    final UserLoginActivity activity;

    LoginClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }
}
