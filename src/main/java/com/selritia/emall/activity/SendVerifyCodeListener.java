/*
 * Requests an SMS verification code for the entered phone number with country code 86, starting
 * the resend countdown first. An invalid number does nothing.
 */
package com.selritia.emall.activity;

import android.view.View;

import cn.smssdk.SMSSDK;

class SendVerifyCodeListener implements View.OnClickListener {
    final RegisterActivity registerActivity;
    SendVerifyCodeListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String rawPhoneNumber = this.registerActivity.phoneEditText.getText().toString();
        if(this.registerActivity.isPhoneValid(rawPhoneNumber)) {
            this.registerActivity.countDownTimer.start();
            SMSSDK.getVerificationCode("86", rawPhoneNumber);
        }
    }
}
