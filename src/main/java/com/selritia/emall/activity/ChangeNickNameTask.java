/*
 * Sends a new nickname with the access token off the main thread and reports the outcome on the
 * activity. onPreExecute sets a message on the activity's progress dialog and shows it,
 * doInBackground calls the repository through submitNickName, and onPostExecute hands the returned
 * name to handleResult. handleResult dismisses the dialog if it is still showing, then either
 * passes the name back to the activity or shows a failure toast.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserHeadImageRepository;
import com.selritia.emall.util.StringUtils;

class ChangeNickNameTask extends AsyncTask<Void,Void,String> {

    final ChangeNickNameActivity activity;
    private String nickName;
    private String token;


    public ChangeNickNameTask(ChangeNickNameActivity activity,String nickName, String token) {
        this.activity = activity;
        this.nickName = nickName;
        this.token = token;
    }

    protected String submitNickName(Void... strings) {
        String newNickName = null;
        try {
            // A NetworkException is logged and leaves newNickName null, which handleResult then
            // treats as a failure.
            newNickName = new UserHeadImageRepository().updateNickname(nickName,token);
        } catch (NetworkException e) {
            Log.e("ChangeNickNameActivity", " 抛出的异常 e=" + e.getMessage(), e);
        }
        return newNickName;
    }

    protected void handleResult(String newNickName) {
        super.onPostExecute(newNickName);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Only a name that passes isNotEmpty reaches returnNickName; the null left by a failed
        // call falls through to the toast.
        if (StringUtils.isNotEmpty(newNickName)) {
            activity.returnNickName(newNickName);
            Log.d("ChangeNickNameActivity", "获取到的昵称是=" + newNickName);

        } else {
            Toast.makeText(activity, "修改失败！", Toast.LENGTH_SHORT).show();
        }
    }
    @Override()
    protected String doInBackground(Void[] param) {
        return submitNickName(param);
    }

    @Override()
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override()
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.setMessage("处理中,请稍后...");
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }
}
