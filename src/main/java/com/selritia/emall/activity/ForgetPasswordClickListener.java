/*
 * Opens RegisterActivity in password-reset mode. The EXTRA_INTENT value "forget" matches one of
 * the two mode strings RegisterTask compares against.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("EXTRA_INTENT", "forget");
        activity.startActivity(intent);
    }

    final UserLoginActivity activity;

    ForgetPasswordClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }
}
