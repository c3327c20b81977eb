/*
 * On click hides the keyboard, sets result code 2 and closes the city chooser with the animated
 * finish.
 */
package com.selritia.emall.activity;

import android.view.View;

import static com.selritia.emall.util.UiUtils.finishWithAnim;

class ChooseCityConfirmListener implements View.OnClickListener {

    final ChooseCityActivity activity;

    ChooseCityConfirmListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        // The result has to be set before the finish call so the calling activity receives code 2
        // rather than the default.
        activity.setResult(2);
        finishWithAnim(activity);
    }
}
