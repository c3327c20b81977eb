/*
 * Reacts to the end of the return-to-start animation by stopping the drawable and resyncing
 * currentOffset with the content's real top, so the next drag starts from where the content
 * actually rests.
 */
package com.selritia.emall.phoenix;

import android.view.animation.Animation;

class StartAnimationListener implements Animation.AnimationListener {
    final PullToRefreshView refreshView;

    StartAnimationListener(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        refreshView.refreshDrawable.stop();
        refreshView.currentOffset = refreshView.contentView.getTop();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
