/*
 * Drives a QrCodeDialog's countdown: each tick writes the remaining whole seconds plus a suffix,
 * and finishing cancels the timer and dismisses the dialog.
 */
package com.selritia.emall.item;

import android.os.CountDownTimer;

class QrCountDownTimer extends CountDownTimer {
	
	final QrCodeDialog dialog;

	QrCountDownTimer(QrCodeDialog dialog, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		dialog.timer.cancel();
		dialog.dismiss();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		dialog.qrTimerText.setText((millisUntilFinished / 1000) + "秒");
	}
}
