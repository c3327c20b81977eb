package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

class ProductCommentClickListener implements android.view.View.OnClickListener {

	ProductCommentClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (UiUtils.isNetworkAvailable(activity)) {
			activity.loadUserInfo();
			if (activity.checkLogin() && !activity.isClickTooFast()) {
				Intent commentIntent = new Intent(activity, CommentActivity.class);
				commentIntent.putExtra("MERCHANT_ID", activity.merchant.getId());
				commentIntent.putExtra("MERCHANT_NAME", activity.merchant.getName());
				commentIntent.putExtra("MERCHANT_CHN_NAME", activity.merchant.getChnName());
				// The comment screen is started for a result with request code 0, so the product
				// activity gets a callback when it closes.
				activity.startActivityForResult(commentIntent, 0);
				//设置进入和退出的过渡动画
				activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
			}

		} else {
			// Without a network only a toast is shown; the login and click-rate checks are
			// skipped.
			Toast.makeText(activity, R.string.check_network, Toast.LENGTH_SHORT).show();
		}
	}

	final ProductActivity activity;
}
