/*
 * Converts dp to pixels using ScreenUtil's density, and measures and lays out a view by hand at
 * exact sizes.
 */
package com.selritia.emall.util;

import android.view.View;

import com.selritia.emall.cache.ScreenUtil;

public class DimensionUtils {

	public static int dipToPx(int dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * ScreenUtil.getDensity() + 0.5f);
	}

	public static void layoutView(View view, int left, int top) {
		// Uses the measured size, so measureView or another measure must come first.
		view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
	}

	public static void measureView(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
	}
}
