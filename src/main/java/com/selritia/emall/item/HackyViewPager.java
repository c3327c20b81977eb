/*
 * While isLocked is set, both touch paths report the event as unhandled, so the pager neither
 * intercepts a swipe nor pages. The lock starts off and changes only through toggleLock or
 * setLocked.
 */
package com.selritia.emall.item;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager：可锁定翻页，并忽略 PhotoView 缩放时抛出的 IllegalArgumentException
 */
public class HackyViewPager extends ViewPager {

	private boolean isLocked;

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isLocked) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Short-circuits, so super never sees an event while the pager is locked.
		return !isLocked && super.onTouchEvent(event);
	}

	public void toggleLock() {
		isLocked = !isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public boolean isLocked() {
		return isLocked;
	}
}
