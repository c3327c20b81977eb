/*
 * Close button handler for registration; a click just finishes RegisterActivity.
 */
package com.selritia.emall.activity;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {
    final RegisterActivity registerActivity;
    RegisterCloseListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        registerActivity.finish();
    }
}
