/*
 * Passes each interpolated time to moveSpinner, which takes the content offset and pull fraction
 * from their start values back to zero.
 */
package com.selritia.emall.phoenix;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SpinnerAnimation extends Animation {
    final PullToRefreshView refreshView;

    SpinnerAnimation(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        refreshView.moveSpinner(interpolatedTime);
    }

}
