/*
 * Disables the get-code button while the countdown runs and shows the whole seconds left on each
 * tick, then re-enables the button and restores its label.
 */
package com.selritia.emall.activity;

import android.os.CountDownTimer;

class VerifyCodeCountDownTimer extends CountDownTimer {
    final RegisterActivity registerActivity;
    VerifyCodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.registerActivity = activity;
    }

    @Override
    public void onFinish() {
        this.registerActivity.getCodeButton.setEnabled(true);
        this.registerActivity.getCodeButton.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.registerActivity.getCodeButton.setEnabled(false);
        // Integer division drops the fraction, so 59,800 ms left shows "59秒后可重发".
        this.registerActivity.getCodeButton.setText(millisUntilFinished / 1000 + "秒后可重发");
    }
}
