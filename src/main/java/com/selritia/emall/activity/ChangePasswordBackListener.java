/*
 * Closes the change-password screen through finishWithAnim when the view it is attached to is
 * clicked; it changes no other state.
 */
package com.selritia.emall.activity;

import android.view.View;

import static com.selritia.emall.util.UiUtils.finishWithAnim;

class ChangePasswordBackListener implements View.OnClickListener {

    final ChangePasswordActivity activity;

    ChangePasswordBackListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        finishWithAnim(activity);
    }
}
