/*
 * On click, hides the keyboard before closing the comment screen with the animated finish; the
 * entered fields are not cleared.
 */
package com.selritia.emall.activity;

import android.view.View;

import static com.selritia.emall.util.UiUtils.finishWithAnim;

class CommentBackListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentBackListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        finishWithAnim(activity);
    }
}
