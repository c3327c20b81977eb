/*
 * Wraps one content view and lets a downward drag past a threshold start a refresh, drawing a
 * RefreshDrawable in an ImageView laid out behind the content. onInterceptTouchEvent takes over a
 * gesture once the finger moves down by more than the touch slop while the content is at its top.
 * onTouchEvent then shifts the content by a damped amount and, on release, either settles at the
 * refresh position or animates back to zero. Two animation classes and a listener drive this view
 * through its package-private fields. startOffset and startPullFraction are captured before each
 * animation starts, and currentOffset is reread from contentView.getTop() after every move.
 */
package com.selritia.emall.phoenix;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.selritia.emall.StyleableIds;
import com.selritia.emall.phoenix.drawable.DefaultRefreshDrawable;
import com.selritia.emall.phoenix.drawable.RefreshDrawable;
import com.selritia.emall.util.DimensionUtils;

import java.security.InvalidParameterException;

/**
 * Responsible to pull down to refresh the content. This we can enable the swipe gesture.
 */
public class PullToRefreshView extends ViewGroup {
    /**
     * Runs moveSpinner, which takes content and drawable from startOffset back to 0.
     */
    private final Animation returnToStartAnimation = new SpinnerAnimation(this);

    /**
     * Moves the content from startOffset to totalDragDistance.
     */
    private final Animation returnToRefreshAnimation = new RefreshPositionAnimation(this);

    /**
     * Attached only to the return-to-start animation, so the drawable is stopped once the content
     * is back at the top.
     */
    private Animation.AnimationListener animationListener = new StartAnimationListener(this);

    /**
     * The refresh listener to be called when the scroll has been finished.
     */
    private OnRefreshListener refreshListener;

    /**
     * Set by setRefreshingInternal; true only for refreshes started by a drag, so setRefreshing
     * never fires the listener.
     */
    private boolean notifyOnRefresh;

    private Interpolator interpolator;

    /**
     * Found lazily by ensureTarget; stays null until a child other than refreshImageView exists.
     */
    View contentView;

    private ImageView refreshImageView;

    /**
     * Created by setRefreshStyle and shared with the animation classes, which update its percent
     * each frame.
     */
    RefreshDrawable refreshDrawable;

    /**
     * current offset for the top of the child.
     */
    int currentOffset;

    /**
     * While true, interception is refused, so a second pull cannot start during a refresh.
     */
    private boolean refreshing;

    /**
     * Minimum downward movement in pixels before a touch counts as a pull.
     */
    private int touchSlop;

    /**
     * The active pointer id.
     */
    private int activePointerId;

    /**
     * Set only in onInterceptTouchEvent; onTouchEvent treats events as a pull only while it is
     * true.
     */
    private boolean beingDragged;

    /**
     * The initial motion y. This is used to calculate the distance that the
     * user has previously dragged
     */
    private float initialMotionY;

    /**
     * The fraction which has been pulled.
     */
    float pullFraction;

    /**
     * Drag distance.
     */
    int totalDragDistance;

    /**
     * Snapshot of pullFraction taken when an animation starts; both animations interpolate from
     * it.
     */
    float startPullFraction;

    /**
     * Snapshot of currentOffset taken when an animation starts, the origin both animations
     * interpolate from.
     */
    int startOffset;

    /**
     * No attributes, so the type attribute falls back to 0.
     */
    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only type 0 exists; any other value makes setRefreshStyle throw
        // InvalidParameterException during construction.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RefreshView);
        final int type = a.getInteger(StyleableIds.RefreshView_type, 0);
        a.recycle();

        interpolator = new DecelerateInterpolator(2.0f);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();

        // Pull distance in pixels that triggers a refresh and at which the content rests while
        // refreshing; a damped pull can go past it by up to a quarter.
        totalDragDistance = DimensionUtils.dipToPx(120);
        // Must exist before setRefreshStyle, which sets the drawable on it.
        refreshImageView = new ImageView(context);

        // refreshing is still false here, so the setRefreshing(false) inside does nothing and
        // contentView is not yet needed.
        setRefreshStyle(type);

        // Added first, so the content view is any child added after it.
        addView(refreshImageView);
        // A ViewGroup skips onDraw by default; this clears that flag.
        setWillNotDraw(false);
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Returns -1 when the pointer id is not in this event; callers treat -1 as failure.
     */
    private float getMotionEventY(MotionEvent event, int activePointerId) {

        final int index = MotionEventCompat.findPointerIndex(event, activePointerId);
        if (index < 0) {
            return -1;
        }

        return MotionEventCompat.getY(event, index);
    }

    /**
     * Notify the widget that refresh state has changed. Do not call this when
     * refresh is triggered by a swipe gesture.
     *
     * @param refreshing Whether or not the view should show refresh progress.
     */
    public void setRefreshing(boolean refreshing) {
        // Calls with the current state are ignored; passing notify false keeps the refresh
        // listener from firing.
        if (this.refreshing != refreshing) {
            setRefreshingInternal(refreshing, false);
        }
    }

    /**
     * Ensure target is not null.
     */
    private void ensureTarget() {

        // Runs only while contentView is null, so the first result is kept; with several candidate
        // children the loop keeps the last one.
        if (contentView == null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);

                if (child != refreshImageView) {
                    contentView = child;
                }
            }
        }
    }

    void moveSpinner(float fraction) {
        // Interpolates offset and fraction toward 0: with startOffset 300 and fraction 0.25,
        // endTarget is 300 - 75 = 225 and the pull fraction is three quarters of its start.
        int endTarget = startOffset - (int) (startOffset * fraction);
        float targetPullFraction = startPullFraction * (1 - fraction);

        // offsetTopAndBottom takes a delta, so the target position is turned into a change from
        // the current top.
        int targetTop = endTarget - contentView.getTop();
        pullFraction = targetPullFraction;

        refreshDrawable.setPercent(pullFraction, true);
        // Bottom padding follows the offset down to 0, undoing the totalDragDistance padding set
        // for the refresh position.
        contentView.setPadding(0, 0, 0, endTarget);
        offsetTargetAndDrawable(targetTop, false);
    }

    void offsetTargetAndDrawable(int offset, boolean drawableOnly) {
        // Content and drawable move by the same delta so the indicator stays aligned;
        // currentOffset is then reread from the real top instead of being summed.
        contentView.offsetTopAndBottom(offset);
        refreshDrawable.offsetTopAndBottom(offset);
        currentOffset = contentView.getTop();
        // Only drag moves, which pass drawableOnly true, request a redraw, and only before
        // Honeycomb.
        if (drawableOnly && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is refused while disabled, while the content can still scroll toward its
        // top, or during a refresh, so those touches stay with the children.
        if (!isEnabled() || canChildScrollUp() || refreshing) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                // A zero delta moves nothing but resyncs currentOffset with the content's actual
                // top.
                offsetTargetAndDrawable(0, true);
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                beingDragged = false;

                final float initialY = getMotionEventY(ev, activePointerId);
                if (initialY == -1) {
                    return false;
                }
                this.initialMotionY = initialY;

                break;
            }

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }
                final float y = getMotionEventY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }

                // Only downward travel counts, and it must exceed touchSlop; an upward move never
                // starts a pull.
                final float yDiff = y - initialMotionY;
                if (yDiff > touchSlop && !beingDragged) {
                    beingDragged = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(ev);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                activePointerId = -1;
                break;
        }

        // Returning true diverts the rest of the gesture to onTouchEvent.
        return beingDragged;
    }

    private void handlePointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // The other finger's index is chosen, but initialMotionY is kept, so the pull
            // continues from the new finger's y measured against the first finger's start.
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        ensureTarget();

        if (contentView != null) {
            final int height = getMeasuredHeight();
            final int width = getMeasuredWidth();
            final int paddingLeft = getPaddingLeft();
            final int paddingTop = getPaddingTop();
            final int paddingRight = getPaddingRight();
            final int paddingBottom = getPaddingBottom();

            // The content is shifted down by currentOffset so a layout pass during a pull or
            // refresh keeps its position; the image view is never offset.
            contentView.layout((paddingLeft), paddingTop + currentOffset, (paddingLeft)
                            + width - paddingRight, (paddingTop + height) - paddingBottom +
                            currentOffset
            );
            refreshImageView.layout(paddingLeft, paddingTop, paddingLeft + width - paddingRight,
                    paddingTop + height - paddingBottom);
        }
    }

    /**
     * True means the content can still scroll toward its top, so a downward drag belongs to it
     * rather than to the pull.
     */
    private boolean canChildScrollUp() {
        boolean ret = false;

        // Before Ice Cream Sandwich, lists check whether the first row is hidden or pushed above
        // the top padding, and other views check scrollY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (contentView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) contentView;
                ret = absListView.getChildCount() > 0 &&
                        (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                                .getTop() < absListView.getPaddingTop());
            } else {
                ret = (contentView.getScrollY() > 0);
            }
        } else {
            // Direction -1 asks whether the content can scroll up toward its start.
            ret = ViewCompat.canScrollVertically(contentView, -1);
        }
        return ret;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ensureTarget();

        if (contentView != null) {
            int measuredWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
            int measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // Both children get the padded size exactly, so the indicator image covers the same
            // area as the content.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth,
                    MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight,
                    MeasureSpec.EXACTLY);
            contentView.measure(childWidthSpec, childHeightSpec);
            refreshImageView.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        boolean handled = false;

        // if not being dragged, call the super method to handle the event.
        if (!beingDragged) {
            handled = super.onTouchEvent(event);
        } else {
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = MotionEventCompat.getActionIndex(event);
                    // The newest pointer becomes active, but initialMotionY is not reset.
                    activePointerId = MotionEventCompat.getPointerId(event, index);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);

                    if (pointerIndex < 0) {
                        return handled;
                    }

                    final float y = MotionEventCompat.getY(event, pointerIndex);
                    // Finger travel is halved, then divided by totalDragDistance; with a 300 px
                    // threshold, a 600 px move gives 1.0.
                    float originalDragPercent = (y - initialMotionY) * 0.5F;
                    float dragPercent = originalDragPercent / totalDragDistance;

                    pullFraction = dragPercent;

                    // Dragging back above the start leaves the content where it was and does not
                    // consume the event.
                    if (dragPercent < 0) {
                        return handled;
                    }

                    float boundedDragPercent = Math.min(1f, Math.abs(dragPercent));
                    // Damping past the threshold, with D = 300 and 900 px of travel: original 450,
                    // dragPercent 1.5, bounded 1, extraOS 150, tension input 0.5, tensionPercent
                    // (0.125 - 0.015625) * 2 = 0.21875, extraMove about 32.8, targetY 332. The
                    // tension input caps at 2, giving at most D / 4 = 75 extra pixels.
                    float extraOS = Math.abs(originalDragPercent) - totalDragDistance;
                    float slingshotDist = totalDragDistance;
                    float tensionSlingshotPercent = Math.max(0,
                            Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                    float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow
                            ((tensionSlingshotPercent / 4), 2)) * 2;
                    float extraMove = tensionPercent * slingshotDist / 2;

                    int targetY = (int) ((slingshotDist * boundedDragPercent) + extraMove);
                    // pullFraction is passed unbounded, so the drawable can receive values above
                    // 1.
                    refreshDrawable.setPercent(pullFraction, true);
                    // targetY is absolute, so the current offset is subtracted to get the delta.
                    offsetTargetAndDrawable(targetY - currentOffset, true);
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    handlePointerUp(event);
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (activePointerId != -1) {
                        final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                        final float y = MotionEventCompat.getY(event, pointerIndex);
                        // Same halving as during the move, so a release counts as a refresh only
                        // when travel is more than twice totalDragDistance.
                        final float overScrollTop = (y - initialMotionY) * 0.5F;

                        beingDragged = false;

                        if (overScrollTop > totalDragDistance) {
                            setRefreshingInternal(true, true);
                        } else {
                            // refreshing is already false here, because interception is refused
                            // during a refresh; the content then animates back to the top.
                            refreshing = false;
                            animateOffsetToStartPosition();
                        }

                        activePointerId = -1;
                    }

                    return handled;
                }
            }

            // Any other drag event is consumed.
            handled = true;
        }

        return handled;
    }

    /**
     * Set the listener to be notified when a refresh is triggered via the swipe
     * gesture.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Set the style which will be shown when we do refreshing. This method will
     * first set the refreshing to be false.
     */
    public void setRefreshStyle(int type) {
        setRefreshing(false);
        switch (type) {
            case 0: {
                refreshDrawable = new DefaultRefreshDrawable(getContext(), this);
                refreshImageView.setImageDrawable(refreshDrawable);
            }
            break;
            default:
                // Any type other than 0 is rejected.
                throw new InvalidParameterException("Type does not exist");
        }
    }

    private void setRefreshingInternal(boolean refreshing, boolean notify) {
        if (this.refreshing != refreshing) {
            // Stored before animating because animateOffsetToRefreshPosition reads it to decide
            // whether to call the listener.
            this.notifyOnRefresh = notify;
            // Also reached from setRefreshing, which may run before any layout has found the
            // content view.
            ensureTarget();
            this.refreshing = refreshing;

            if (this.refreshing) {
                // The drawable is shown fully pulled before the content settles at the refresh
                // position.
                refreshDrawable.setPercent(1f, true);
                animateOffsetToRefreshPosition();
            } else {
                animateOffsetToStartPosition();
            }

        }
    }

    private void animateOffsetToStartPosition() {
        // Captured so the animation interpolates from where the content is right now.
        startOffset = currentOffset;
        startPullFraction = pullFraction;

        // Duration scales with how far the pull got: fraction 0.5 gives 350 ms, 0 an instant
        // return, and a fraction above 1 more than 700 ms; abs keeps a negative fraction from a
        // backward drag positive.
        long animationDuration = Math.abs((long) (700 * startPullFraction));
        returnToStartAnimation.reset();
        returnToStartAnimation.setDuration(animationDuration);
        returnToStartAnimation.setInterpolator(interpolator);
        returnToStartAnimation.setAnimationListener(animationListener);
        // The animation runs on the image view, but its applyTransformation moves the content
        // through this class.
        refreshImageView.clearAnimation();
        refreshImageView.startAnimation(returnToStartAnimation);
    }

    private void animateOffsetToRefreshPosition() {
        startOffset = currentOffset;
        startPullFraction = pullFraction;

        returnToRefreshAnimation.reset();
        // Fixed 700 ms, unlike the return animation, whose length depends on the pull.
        returnToRefreshAnimation.setDuration(700);
        returnToRefreshAnimation.setInterpolator(interpolator);
        refreshImageView.clearAnimation();
        refreshImageView.startAnimation(returnToRefreshAnimation);

        // The drawable starts and the listener fires right away, before the 700 ms animation
        // finishes.
        if (refreshing) {
            refreshDrawable.start();
            if (notifyOnRefresh && refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            refreshDrawable.stop();
            animateOffsetToStartPosition();
        }

        // Runs right after the animation is started, so it records the top before any frame has
        // moved the content.
        currentOffset = contentView.getTop();
        // Bottom padding equal to the drag distance for the refresh position; moveSpinner shrinks
        // it again on return.
        contentView.setPadding(0, 0, 0, totalDragDistance);
    }

    /**
     * Get the total drag distance.
     */
    public int getTotalDragDistance() {
        return totalDragDistance;
    }
}
