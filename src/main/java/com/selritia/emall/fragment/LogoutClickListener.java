/*
 * On click, builds a confirmation dialog and shows it with the logout prompt. The dialog is stored
 * in FragmentUser.exitDialog, so LogoutConfirmListener can close it.
 */
package com.selritia.emall.fragment;

import android.view.View;

import com.selritia.emall.R;
import com.selritia.emall.item.UserExitDialog;

class LogoutClickListener implements View.OnClickListener {
    final FragmentUser fragment;

    LogoutClickListener(final FragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitDialog = new UserExitDialog(fragment.getActivity(), R.style.MyDialog,
                new LogoutConfirmListener(this));
        // The dialog is assigned to the fragment before show(); either button then finds it
        // through fragment.exitDialog.
        fragment.exitDialog.show();
        //提示
        fragment.exitDialog.getContentText().setText(R.string.user_exit);
    }
}
