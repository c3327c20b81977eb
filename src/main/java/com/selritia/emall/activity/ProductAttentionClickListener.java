package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

/**
 * Follow or unfollow the merchant, but only online, logged in, and not on rapid repeat taps.
 */
class ProductAttentionClickListener implements android.view.View.OnClickListener {

	ProductAttentionClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (UiUtils.isNetworkAvailable(activity)) {
			// User info is reloaded before checkLogin reads it.
			activity.loadUserInfo();
			if (activity.checkLogin() && !activity.isClickTooFast()) {
				Log.d("ProductActivity", " 点击了商户的关注的按钮");
				// Passes the current followed state.
				activity.toggleAttention(activity.attentionState);
			}
		} else {
			Toast.makeText(activity, R.string.check_network, Toast.LENGTH_SHORT).show();
		}
	}

	final ProductActivity activity;
}
