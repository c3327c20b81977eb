package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

/**
 * Closes the payment success screen with the exit animation.
 */
class PaymentSuccessClickListener implements android.view.View.OnClickListener {

	PaymentSuccessClickListener(PaymentSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UiUtils.finishWithAnim(activity);
	}

	final PaymentSuccessActivity activity;
}
