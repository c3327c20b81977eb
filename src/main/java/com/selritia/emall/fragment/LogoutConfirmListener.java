/*
 * Handles the logout dialog's buttons. Confirm reloads the fragment's stored user prefs, starts
 * LogoutTask and closes the dialog; cancel only closes it.
 */
package com.selritia.emall.fragment;

import android.util.Log;

import com.selritia.emall.item.ExitDialogCallback;

class LogoutConfirmListener implements ExitDialogCallback {
    final LogoutClickListener owner;

    LogoutConfirmListener(final LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Log.d("FragmentUser", "退出登入的按钮响应了 ");
        // Prefs are reloaded before LogoutTask is created, so the fragment's fields are current
        // when the task starts.
        owner.fragment.loadUserPrefs();
        new LogoutTask(owner.fragment).execute();
        owner.fragment.exitDialog.dismiss();

    }

    @Override
    public void onCancel() {
        owner.fragment.exitDialog.dismiss();
    }
}
