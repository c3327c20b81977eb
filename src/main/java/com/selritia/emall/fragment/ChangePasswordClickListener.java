/*
 * Click handler that opens the password change screen through UiUtils' animated start, unless
 * UiUtils.checkNetworkAndRedirect returns true.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.activity.ChangePasswordActivity;
import com.selritia.emall.util.UiUtils;

class ChangePasswordClickListener implements View.OnClickListener {
    final FragmentUser fragment;

    ChangePasswordClickListener(final FragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A true result ends the click here, so the password screen is never started.
        if (UiUtils.checkNetworkAndRedirect(fragment.getActivity())) {
            return;
        }
        Intent iChangePassword = new Intent(fragment.getActivity(),
                ChangePasswordActivity.class);
        UiUtils.startActivityWithAnim(fragment.getActivity(), iChangePassword);


    }
}
