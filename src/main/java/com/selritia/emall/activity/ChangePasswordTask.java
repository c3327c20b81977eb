/*
 * Submits an old and new password with the access token off the main thread and reacts on the
 * activity. onPreExecute shows the progress dialog and stops touches outside it from cancelling
 * it. doInBackground calls modifyPassword through changePassword. onPostExecute dismisses the
 * dialog, then shows a success toast and calls goToLogin on a non-null account, or shows a failure
 * toast otherwise.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserRepository;
import com.selritia.emall.models.UserAccount;

class ChangePasswordTask extends AsyncTask<Void, Void, UserAccount> {

    final ChangePasswordActivity activity;
    private String newPassword;
    private String oldPassword;
    private String token;

    /**
     * The new password comes before the old one here; both are plain strings, so a swapped call
     * still compiles.
     */
    public ChangePasswordTask(ChangePasswordActivity activity, String newPassword, String oldPassword, String token) {
        this.activity = activity;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.token = token;
    }

    protected UserAccount changePassword(Void... params) {
        UserAccount account = null;
        try {
            // The repository takes the old password first, the reverse of this constructor's
            // order.
            account = new UserRepository().modifyPassword(oldPassword, newPassword, token);
        } catch (NetworkException e) {
            // a null result reports the failure
        }
        return account;
    }

    protected void handleResult(UserAccount account) {
        super.onPostExecute(account);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if(account != null) {
            Toast.makeText(activity, "修改密码成功！", Toast.LENGTH_LONG).show();
            activity.goToLogin();
        } else {
            Toast.makeText(activity, "修改密码失败", Toast.LENGTH_LONG).show();
        }
    }
    @Override()
    protected UserAccount doInBackground(Void[] param) {
        return changePassword(param);
    }

    @Override()
    protected void onPostExecute(UserAccount result) {
        handleResult(result);
    }

    @Override()
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.progressDialog != null) {
            activity.progressDialog.setMessage("正在处理中,请稍后...");
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.show();
        }
    }
}
