/*
 * Dismisses BusinessListActivity's popup window on click; a null popupWindow is skipped.
 */
package com.selritia.emall.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
    }

    final BusinessListActivity activity;

    DismissClickListener(BusinessListActivity activity) {
        this.activity = activity;
    }
}
