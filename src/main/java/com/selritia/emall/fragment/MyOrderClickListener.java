/*
 * On click, checks the network. It then opens the order list screen for a logged-in user, or the
 * login screen with request code 6 for a logged-out one.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.R;
import com.selritia.emall.activity.MyOrderNewActivity;
import com.selritia.emall.activity.UserLoginActivity;
import com.selritia.emall.util.UiUtils;

class MyOrderClickListener implements View.OnClickListener {
    final FragmentUser fragment;

    MyOrderClickListener(final FragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UiUtils.checkNetworkAndRedirect(fragment.getActivity())) {
            return;
        }
        if (fragment.isLoggedIn()) {
            Intent intent = new Intent(fragment.getActivity(), MyOrderNewActivity.class);
            // UiUtils supplies the transition for the order screen. The login branch starts from
            // the fragment and sets the animation itself, so its result returns to the fragment.
            UiUtils.startActivityWithAnim(fragment.getActivity(), intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
            fragment.startActivityForResult(intent, 6);
            fragment.getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
        }
    }
}
