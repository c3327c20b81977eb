/*
 * Click handler that opens the recently browsed screen through UiUtils.startActivityWithAnim.
 * Unlike the login and order handlers, it runs no network check first.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.activity.RecentlyBrowseActivity;
import com.selritia.emall.util.UiUtils;

class RecentlyBrowseClickListener implements View.OnClickListener {
    final FragmentUser fragment;
    RecentlyBrowseClickListener(final FragmentUser fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent iRecentlyBrowse = new Intent(fragment.getActivity(), RecentlyBrowseActivity.class);
        UiUtils.startActivityWithAnim(fragment.getActivity(), iRecentlyBrowse);
    }
}
