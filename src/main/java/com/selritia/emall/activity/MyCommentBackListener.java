/*
 * Closes the user's own comment screen with an animation when its back control is clicked.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class MyCommentBackListener implements View.OnClickListener{

    final MyCommentDetailActivity activity;
    MyCommentBackListener(MyCommentDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(activity);
    }
}
