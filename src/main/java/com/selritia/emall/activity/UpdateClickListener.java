/*
 * Checks for a newer app version when network checks pass. It calls checkServerVersion, then
 * compares serverVersion with localVersion to either mark the version view as needing an update or
 * show a no-update toast.
 */
package com.selritia.emall.activity;

import android.view.View;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

class UpdateClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (!UiUtils.checkNetworkAndRedirect(this.activity)) {
            this.activity.checkServerVersion();
            // The comparison reads serverVersion right after checkServerVersion returns. For
            // example, server 5 and local 4 shows the update text, while 4 and 4 shows the toast.
            if (this.activity.serverVersion>this.activity.localVersion) {
                this.activity.versionCodeView.setText(R.string.soft_need_update);
            }else{
                Toast.makeText(this.activity, R.string.soft_update_no, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final UserSettingActivity activity;

    UpdateClickListener(UserSettingActivity activity) {
        this.activity = activity;
    }
}
