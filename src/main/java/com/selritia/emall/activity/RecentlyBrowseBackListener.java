/*
 * Back button handler for the recently browsed screen; it closes the activity through
 * UiUtils.finishWithAnim rather than a plain finish.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class RecentlyBrowseBackListener implements View.OnClickListener {
    final RecentlyBrowseActivity recentlyBrowseActivity;
    RecentlyBrowseBackListener(RecentlyBrowseActivity activity){
        recentlyBrowseActivity =activity;
    }

    @Override
    public void onClick(View view) {
        UiUtils.finishWithAnim(recentlyBrowseActivity);
    }
}
