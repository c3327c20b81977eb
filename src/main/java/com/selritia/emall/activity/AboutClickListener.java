/*
 * Opens the about screen with a transition animation, passing UserSettingActivity's versionName as
 * the VERSION_CODE extra.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.util.UiUtils;

class AboutClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        // The value is read from the activity on each click, so the current versionName is sent
        // rather than one captured when the listener was built.
        intent.putExtra("VERSION_CODE", this.activity.versionName);
        UiUtils.startActivityWithAnim(this.activity, intent);
    }

    final UserSettingActivity activity;

    AboutClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }
}
