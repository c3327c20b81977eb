/*
 * Asks the parent not to intercept the gesture once a touch reaches this view. Returning false
 * still lets the view handle the event itself.
 */
package com.selritia.emall.fragment;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {
	final FragmentHome homeFragment;

	HomeTouchListener(FragmentHome fragmentHome) {
		this.homeFragment = fragmentHome;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("FragmentHome", "ViewFlow onTouch 事件响应了...");
		// 禁止父视图拦截触摸事件
		v.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
