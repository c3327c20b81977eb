/*
 * Closes the comment detail screen with the animated finish when the view it is attached to is
 * clicked; it does nothing else.
 */
package com.selritia.emall.activity;

import android.view.View;

import static com.selritia.emall.util.UiUtils.finishWithAnim;

class CommentDetailBackListener implements View.OnClickListener {

    final CommentDetailActivity activity;

    CommentDetailBackListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        finishWithAnim(activity);
    }
}
