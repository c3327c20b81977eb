/*
 * Validates the three password fields and starts ChangePasswordTask on click. The stored access
 * token is read first, and an empty token ends the flow with a toast before any field is read. The
 * task runs only when the activity's validatePasswords accepts the inputs.
 */
package com.selritia.emall.activity;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.selritia.emall.util.StringUtils;

class ChangePasswordSubmitListener implements View.OnClickListener {

    final ChangePasswordActivity activity;

    ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With the default of "", a token that was never stored takes the same else branch as a
        // stored empty one.
        String token = PreferenceManager.getDefaultSharedPreferences(activity).getString("ACCESS_TOKEN", "");
        if(StringUtils.isNotEmpty(token)) {
            String oldPassword = activity.oldPasswordInput.getText().toString();
            String newPassword = activity.newPasswordInput.getText().toString();
            String confirmPassword = activity.confirmPasswordInput.getText().toString();
            // Argument order matters: old password first, then new, then confirmation; the task
            // constructor takes new before old.
            if (activity.validatePasswords(oldPassword, newPassword, confirmPassword)) {
                new ChangePasswordTask(activity, newPassword, oldPassword, token).execute();
            }
        } else {
            Toast.makeText(activity, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
