/*
 * Moves the content from startOffset to totalDragDistance and the pull fraction from
 * startPullFraction to 1. With a start of 1.5, halfway gives 1.5 - 0.5 × 0.5 = 1.25; with
 * startOffset 332 and a distance of 300, the top heads to 316.
 */
package com.selritia.emall.phoenix;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshPositionAnimation extends Animation {
    final PullToRefreshView refreshView;

    RefreshPositionAnimation(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int endTarget = refreshView.totalDragDistance;
        int targetTop = (refreshView.startOffset + (int) ((endTarget - refreshView.startOffset) *
                interpolatedTime)) - refreshView.contentView.getTop();
        refreshView.pullFraction = refreshView.startPullFraction - (refreshView.startPullFraction
                - 1) * interpolatedTime;
        refreshView.refreshDrawable.setPercent(refreshView.pullFraction, false);
        refreshView.offsetTargetAndDrawable(targetTop, false);
    }

}
