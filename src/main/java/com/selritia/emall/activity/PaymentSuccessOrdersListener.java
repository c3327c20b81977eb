package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.util.UiUtils;

class PaymentSuccessOrdersListener implements android.view.View.OnClickListener {

	PaymentSuccessOrdersListener(PaymentSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When checkNetworkAndRedirect returns true the click is dropped, so finish is not called
		// and the success screen stays open.
		if (UiUtils.checkNetworkAndRedirect(activity)) {
			return;
		}

		// 跳转到我的订单页面
		Intent i = new Intent(activity, MyOrderNewActivity.class);
		UiUtils.startActivityWithAnim(activity, i);
		activity.finish();
	}

	final PaymentSuccessActivity activity;
}
