/*
 * Signs a user in off the UI thread, showing a progress dialog while the request runs. On success
 * it closes the login screen with the user name and saves the name, token id and user id to the
 * default SharedPreferences; on failure it shows a toast. onPreExecute runs first on the UI
 * thread, then doInBackground, then onPostExecute back on the UI thread.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserRepository;
import com.selritia.emall.models.AccessToken;

class LoginTask extends AsyncTask<Void, Void, AccessToken> {
    private String userName;
    private String password;

    public LoginTask(UserLoginActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    protected AccessToken doInBackground(Void[] params) {
        AccessToken accessToken=null;
        try{
            // A NetworkException leaves accessToken null, which sends onPostExecute down its
            // failure branch.
            accessToken = new UserRepository().login(this.userName,this.password);
        }catch (NetworkException ne){
            // The exception message is stored on the activity, but the failure toast below uses
            // the fixed R.string.user_error text.
            this.activity.errorMessage = ne.getMessage();
        }
        return accessToken;
    }

    /**
     * progressDialog must already exist here, since show() is called on it without a null check.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.setMessage("正在处理中,请稍后...");
        this.activity.progressDialog.show();
    }

    /**
     * The dialog is dismissed first, on both the success and the failure path.
     */
    protected void onPostExecute(AccessToken accessToken) {
        super.onPostExecute(accessToken);
        if (this.activity.progressDialog != null
                && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (accessToken!=null) {
            this.activity.finishWithUserName(this.userName);
            // Each value uses its own editor and apply(), which writes asynchronously; all three
            // keys are written only on success.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("USER_NAME", this.userName).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("ACCESS_TOKEN", accessToken.getId()).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("USER_ID", accessToken.getUserId()).apply();
        } else {
            Toast.makeText(this.activity, R.string.user_error, Toast.LENGTH_SHORT).show();
        }
    }

    final UserLoginActivity activity;
}
