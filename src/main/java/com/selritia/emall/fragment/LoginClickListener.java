/*
 * Click handler for FragmentUser's login area. After the network check passes, a logged-in user
 * gets the fragment's dialog. A logged-out user is sent to the login screen with request code 6
 * and a slide-in transition.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.R;
import com.selritia.emall.activity.UserLoginActivity;
import com.selritia.emall.util.UiUtils;

class LoginClickListener implements View.OnClickListener {
    final FragmentUser fragment;

    LoginClickListener(final FragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UiUtils.checkNetworkAndRedirect(fragment.getActivity())) {
            return;
        }
        if (fragment.isLoggedIn()) {
            fragment.showDialog();
        } else{
            Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
            // MyOrderClickListener uses the same code 6 for the same login screen, so the fragment
            // receives both results under one code.
            fragment.startActivityForResult(intent, 6);
            fragment.getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
        }
    }
}
