/*
 * Handles the register button. It hides earlier info, validates the input, then requires a
 * non-empty verification code before showing the progress dialog and starting RegisterTask with
 * the phone number, password and code. Each failed check shows a toast instead, and no task
 * starts.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selritia.emall.util.StringUtils;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity registerActivity;
    RegisterSubmitListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        registerActivity.hideInfo();

        //简单校验输入数据
        if (registerActivity.validateInput()) {
            String verifyCode = registerActivity.verifyCodeEditText.getText().toString();
            String phoneNumber = registerActivity.phoneEditText.getText().toString();
            String password = registerActivity.passwordEditText.getText().toString();

            if (StringUtils.isNotEmpty(verifyCode)) {
                // The dialog is optional; when progressDialog is null only the wait message is
                // skipped. While the dialog is shown, a tap outside it does not dismiss it.
                if (registerActivity.progressDialog != null) {
                    registerActivity.progressDialog.setMessage("正在处理中,请稍后...");
                    registerActivity.progressDialog.setCanceledOnTouchOutside(false);
                    registerActivity.progressDialog.show();
                }
                Log.d("AAAA","简单验证通过 发送验证码 phoneNumber="+phoneNumber);
                // The field texts are read before the task starts, so later edits do not change
                // this request.
                new RegisterTask(registerActivity, phoneNumber, password, verifyCode).execute();
            } else {
                Toast.makeText(registerActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(registerActivity, "请正确填写注册信息!", Toast.LENGTH_SHORT) .show();
        }
    }
}
