package com.selritia.emall.phoenix.drawable;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.selritia.emall.phoenix.PullToRefreshView;

/**
 * Base of the drawables shown above the content while it is pulled down or refreshing.
 */
public abstract class RefreshDrawable extends Drawable implements Animatable {

    private final PullToRefreshView refreshView;

    public RefreshDrawable(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    public PullToRefreshView getRefreshView() {
        return refreshView;
    }

    /**
     * percent is the pulled distance over the total drag distance; it may pass 1.
     */
    public abstract void setPercent(float percent, boolean invalidate);

    /**
     * Moves the drawing by offset pixels, together with the content's top.
     */
    public abstract void offsetTopAndBottom(int offset);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
