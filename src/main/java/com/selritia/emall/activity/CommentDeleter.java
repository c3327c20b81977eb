/*
 * Deletes one comment off the main thread and reports the outcome on the comment detail screen.
 * Errors travel through the activity's errorMessage and errorStatus fields. A failure shows a
 * toast, and success closes the screen with a result.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.remote.CommentRepository;
import com.selritia.emall.remote.NetworkException;

class CommentDeleter extends AsyncTask<String, Void, Void> {

    final MyCommentDetailActivity activity;
    CommentDeleter(MyCommentDetailActivity activity){
        this.activity=activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // Resets the error fields first, so an error left from an earlier call cannot make
            // onPostExecute report a failure.
            activity.clearError();
            new CommentRepository().deleteComment(params[0],activity.accessToken);
        } catch (NetworkException e) {
            activity.errorMessage =e.getMessage();
            // 从错误信息中解析错误码
            if (activity.errorMessage.split(",").length > 1) {
                // For a message such as "x,404" the second part gives errorStatus 404. A message
                // without a comma leaves errorStatus unchanged.
                activity.errorStatus = Integer.parseInt(activity.errorMessage.split(",")[1]);
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A non-null errorMessage is the failure signal. Result code 1 tells the calling screen the
        // delete succeeded.
        if (activity.errorMessage != null) {
            Log.e("MyCommentDetailActivity", "删除评论的错误信息 errorMessage=" + activity.errorMessage);
            Toast.makeText(activity, "删除评论失败", Toast.LENGTH_SHORT).show();
        } else {
            activity.setResult(1);
            activity.finish();
        }
    }
}
