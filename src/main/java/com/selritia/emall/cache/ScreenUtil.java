/*
 * Supplies screen width, height and density from the DisplayMetrics stored by initScreenMetrics.
 * Until then, each getter reads Resources.getSystem() instead.
 */
package com.selritia.emall.cache;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
	private static DisplayMetrics metrics;

	/**
	 * The Activity argument is not read. Passing null for displayMetrics makes later calls fall
	 * back to the system metrics.
	 */
	public static void initScreenMetrics(DisplayMetrics displayMetrics, Activity activity) {
		metrics = displayMetrics;
	}

	private static DisplayMetrics getMetrics() {
		return metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return getMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	public static float getDensity() {
		return getMetrics().density;
	}

	/**
	 * Returns the same value as getDensity.
	 */
	public static float getScale() {
		return getMetrics().density;
	}

	/**
	 * Gives 22 dp in whole pixels, truncated; at density 1.5 this is 33.
	 */
	public static int getTextHeight() {
		return (int) (22 * getMetrics().density);
	}
}
