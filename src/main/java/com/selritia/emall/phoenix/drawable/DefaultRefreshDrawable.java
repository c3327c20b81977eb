/*
 * Draws an orange arc centred in the gap that a pull opens above the content. The pull-to-refresh
 * view feeds it the pull fraction through setPercent and moves the gap's height through
 * offsetTopAndBottom, and draw sizes, sweeps and turns the arc from those two values. start runs a
 * self-rescheduling loop that spins the arc every 16 ms until stop cancels it and resets the spin.
 */
package com.selritia.emall.phoenix.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import com.selritia.emall.phoenix.PullToRefreshView;

/**
 * An arc in the gap above the content: it grows with the pull and turns while refreshing.
 */
public class DefaultRefreshDrawable extends RefreshDrawable implements Runnable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcBounds = new RectF();

    private float percent;

    /**
     * Sum of all offsets, i.e. the gap height; it starts at 0, so nothing is drawn until the
     * content has moved down.
     */
    private int top;

    private float rotation;

    private boolean running;

    public DefaultRefreshDrawable(Context context, PullToRefreshView refreshView) {
        super(refreshView);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF6A00);
    }

    @Override
    public void setPercent(float percent, boolean invalidate) {
        this.percent = percent;
        if (invalidate) {
            invalidateSelf();
        }
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        top += offset;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clamped so an overpull stops growing: with a drag distance of 200 px, percent 0.5 gives
        // radius 15 and a 150° sweep, and 1.4 acts as 1, giving radius 30 and 300°.
        float fraction = Math.max(0f, Math.min(1f, percent));
        float radius = getRefreshView().getTotalDragDistance() * 0.15f * fraction;
        if (top <= 0 || radius <= 0) {
            return;
        }
        int saveCount = canvas.save();
        // The centre sits halfway down the gap, top / 2 below the bounds' top.
        canvas.translate(getBounds().exactCenterX(), getBounds().top + top / 2f);
        canvas.rotate(rotation + 360 * fraction);
        arcBounds.set(-radius, -radius, radius, radius);
        canvas.drawArc(arcBounds, 0, 300 * fraction, false, paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void run() {
        // 12° per 16 ms frame makes one full turn in 30 frames, about half a second.
        rotation = (rotation + 12) % 360;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void start() {
        running = true;
        // Unscheduling first keeps a repeated start from queuing a second loop, which would double
        // the speed.
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
        // With rotation back at 0, the next pull turns the arc by the fraction alone.
        rotation = 0;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
