/*
 * Opens RegisterActivity in sign-up mode. The EXTRA_INTENT value "register" matches one of the two
 * mode strings RegisterTask compares against.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("EXTRA_INTENT", "register");
        activity.startActivity(intent);
    }

    final UserLoginActivity activity;

    RegisterClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }
}
