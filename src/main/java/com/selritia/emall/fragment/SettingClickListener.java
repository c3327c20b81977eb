package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.activity.UserSettingActivity;
import com.selritia.emall.util.UiUtils;

class SettingClickListener implements View.OnClickListener {
    final FragmentUser fragment;

    SettingClickListener(final FragmentUser fragment) {
        this.fragment = fragment;
    }

    /**
     * Unlike the order and login entries, no network check runs, so settings open offline too.
     */
    @Override
    public void onClick(View v) {
        Intent iSetting = new Intent(fragment.getActivity(), UserSettingActivity.class);
        UiUtils.startActivityWithAnim(fragment.getActivity(), iSetting);
    }
}
