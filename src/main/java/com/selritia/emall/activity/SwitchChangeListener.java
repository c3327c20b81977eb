/*
 * Shows a short toast when the settings switch changes, with one text for on and another for off;
 * nothing else changes.
 */
package com.selritia.emall.activity;

import android.widget.Toast;

import com.selritia.emall.item.SelectionListener;

class SwitchChangeListener implements SelectionListener {
    SwitchChangeListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedChanged(boolean isOn) {
        if (isOn) {
            Toast.makeText(this.activity, "开关已经开启", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "开关已经关闭", Toast.LENGTH_SHORT).show();
        }
    }

    final UserSettingActivity activity;
}
