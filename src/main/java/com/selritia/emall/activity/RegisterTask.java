/*
 * Registers a user or resets a password off the UI thread, depending on the activity's mode, using
 * a name, password and code captured in the constructor. Success opens the success page with a
 * mode-specific message. Failure shows either a duplicate-account toast for status 422 or the
 * leading part of the error message.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserAuthRepository;
import com.selritia.emall.models.UserInfo;

class RegisterTask extends AsyncTask<Void, Void, UserInfo> {
    final RegisterActivity activity;
    private String userName;
    private String password;
    private String code;

    @Override
    protected UserInfo doInBackground(Void... params) {
        UserInfo userInfo = null;
        try {
            // Only the two modes "register" and "forget" send a request; any other mode returns
            // null without setting errorMessage.
            if (activity.mode.equals("register")) {
                Log.d("AAAA", "注册界面，doInBackground");
                userInfo = new UserAuthRepository().register(userName, password, code);
            } else if (activity.mode.equals("forget")) {
                Log.d("AAAA", "忘记密码界面，doInBackground");
                userInfo = new UserAuthRepository().forgetPassword(userName, password, code);
            }

        } catch (NetworkException ne) {
            // A failure message may end in a status code, e.g. "exists,422" sets errorStatus to
            // 422. With no comma, errorStatus keeps its earlier value.
            activity.errorMessage = ne.getMessage();
            // the message may carry a status code after a comma
            if (activity.errorMessage.split(",").length > 1) {
                // Only the part after the first comma is parsed, so "taken,422,x" still gives 422.
                activity.errorStatus = Integer
                        .parseInt(activity.errorMessage.split(",")[1]);
            }
        }
        return userInfo;
    }

    public RegisterTask(RegisterActivity activity, String userName, String password, String code) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
        this.code = code;
    }

    @Override
    protected void onPostExecute(UserInfo registerInfo) {
        super.onPostExecute(registerInfo);
        // The dialog is closed before either branch, so it never stays up after the task ends.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A non-null result counts as success in both modes.
        if (registerInfo != null) {
            Log.d("AAAA", "RegisterActivity registerInfo!=null 注册成功");
            if (activity.mode.equals("register")) {
                activity.openSucceedPage("注册成功");
            }
            else if (activity.mode.equals("forget")) {
                activity.openSucceedPage("修改成功");
            }
        } else {
            Log.d("AAAA", "RegisterActivity registerInfo==null");
            // errorStatus lives on the activity, so a 422 left by an earlier run still selects
            // this toast.
            if (activity.errorStatus == 422) {
                Toast.makeText(activity, "用户名或邮箱已存在！", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("AAAA", "RegisterActivity registerInfo==null error message" + activity.errorMessage);
                // Shows the text before the first comma; for example, "code expired,400" shows
                // "code expired".
                Toast.makeText(activity, activity.errorMessage.split(",")[0], Toast.LENGTH_SHORT).show();
            }
        }
    }
}
