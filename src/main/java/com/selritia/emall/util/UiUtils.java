/*
 * Shared UI helpers: activity transitions, network checks that redirect or toast, a process-wide
 * double-tap guard, rows of rating stars, sizing a ListView to show every row, and adding an
 * all-categories entry. lastClickTime is static, so isFastClick's window is shared by every
 * caller: a tap on one screen can suppress a tap on another within 500 ms.
 */
package com.selritia.emall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.activity.NoNetworkActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UiUtils {
	private static long lastClickTime;

	public static void finishWithAnim(Activity activity) {
		activity.finish();
		// overridePendingTransition must follow finish or startActivity to apply to that
		// transition.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
	}

	public static void startActivityWithAnim(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True means the device is offline and NoNetworkActivity has been opened, so the caller should
	 * stop its work.
	 */
	public static boolean checkNetworkAndRedirect(Activity activity) {
		if (isNetworkAvailable(activity)) {
			return false;
		}
		startActivityWithAnim(activity, new Intent(activity, NoNetworkActivity.class));
		return true;
	}

	public static boolean showCheckNetworkToast(Activity activity) {
		if (isNetworkAvailable(activity)) {
			return false;
		}
		Toast.makeText(activity, R.string.check_network, Toast.LENGTH_SHORT).show();
		return true;
	}

	public static boolean isFastClick() {
		long time = SystemClock.uptimeMillis();
		// A zero lastClickTime means no tap has been recorded yet. A fast tap is not recorded, so
		// the window counts from the last accepted tap: taps at 1000, 1300 and 1600 ms give
		// accept, reject, accept.
		if (lastClickTime != 0 && time >= lastClickTime && time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static void addRatingStars(Context context, double rate, LinearLayout layout) {
		// Any fraction adds one half star: 3.5 or 3.1 gives three full stars, a half and an empty
		// one, while 4.0 gives four full and one empty. Rates above 5 give five full stars.
		int full = (int) rate;
		boolean half = rate > full;
		for (int i = 0; i < 5; i++) {
			ImageView star = new ImageView(context);
			if (i < full) {
				star.setImageResource(R.drawable.icon_red_full_star);
			} else if (i == full && half) {
				star.setImageResource(R.drawable.icon_red_half_star);
			} else {
				star.setImageResource(R.drawable.icon_red_empty_star);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtils.dipToPx(12), DimensionUtils.dipToPx(12));
			params.rightMargin = DimensionUtils.dipToPx(3);
			// Stars are appended without clearing, so a second call on the same layout gives ten.
			layout.addView(star, params);
		}
	}

	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Zero specs are UNSPECIFIED, so each row is measured at its natural size.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers go only between rows: three 40 px rows with 2 px dividers give 124.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	public static int getTextLength(String text) {
		// Counts UTF-16 units, so each Chinese character counts as 1.
		return text.length();
	}

	/**
	 * "全部" is always first, so source item i ends up at index i+1. A null list gives just ["全部"].
	 * Items must be Strings.
	 */
	public static List<String> withAllOption(List categoryList) {
		List dataList = new ArrayList();
		dataList.add("全部");
		if (categoryList != null) {
			Iterator iterator = categoryList.iterator();
			while (iterator.hasNext()) {
				String category = (String) iterator.next();
				dataList.add(category);
			}
		}
		return dataList;
	}
}
