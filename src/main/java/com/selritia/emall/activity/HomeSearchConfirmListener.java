/*
 * Closes the home search screen on confirm. It first hides the keyboard, then either opens the
 * business list or simply finishes with an animation, depending on businessTag.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

class HomeSearchConfirmListener implements View.OnClickListener {

    final HomeSearchActivity activity;

    HomeSearchConfirmListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        Log.d("BusinessListActivity", " HomeSearchActivity 传递过来的 pageTag= " + activity.businessTag);
        // A non-empty businessTag opens the business list and closes this screen; otherwise the
        // screen just closes.
        if (StringUtils.isNotEmpty(activity.businessTag)) {
            Intent intent = new Intent(activity, BusinessListActivity.class);
            UiUtils.startActivityWithAnim(activity, intent);
            activity.finish();
        } else {
            UiUtils.finishWithAnim(activity);
        }
    }
}
