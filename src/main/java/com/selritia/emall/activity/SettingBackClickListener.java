/*
 * Closes the settings screen with UiUtils.finishWithAnim when its back control is clicked.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class SettingBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(this.activity);
    }

    final UserSettingActivity activity;

    SettingBackClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }
}
