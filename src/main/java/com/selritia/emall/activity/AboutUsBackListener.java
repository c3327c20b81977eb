/*
 * Click handler for the about page's back view: it closes the AboutUsActivity it was built with
 * through UiUtils.finishWithAnim.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class AboutUsBackListener implements View.OnClickListener {

    final AboutUsActivity activity;

	AboutUsBackListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UiUtils.finishWithAnim(this.activity);
    }
}
