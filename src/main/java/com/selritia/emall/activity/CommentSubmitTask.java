/*
 * Posts a comment draft with the stored access token off the main thread, then closes or keeps the
 * comment screen depending on the outcome. submitComment sends the first draft to
 * CommentRepository and, on NetworkException, records errorMessage and derives errorStatus from
 * it. handleSubmitResult dismisses the progress dialog; on success it shows a toast, sets result
 * code 1 and finishes. On failure it logs the stored message, shows a toast and makes submitText
 * clickable again so the user can retry.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.remote.CommentRepository;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.models.Comment;
import com.selritia.emall.models.CommentDraft;

class CommentSubmitTask extends AsyncTask<CommentDraft, Void, Comment> {

    final CommentActivity activity;

    CommentSubmitTask(CommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null on NetworkException; the message is kept in errorMessage for the failure log.
     */
    protected Comment submitComment(CommentDraft... params) {

        // If no token is stored, an empty string is sent, and nothing here stops the upload in
        // that case.
        String token = PreferenceManager.getDefaultSharedPreferences(activity).getString("ACCESS_TOKEN", "");

        Comment comment = null;
        try {
            // Only params[0] is sent, so execute must be given at least one draft.
            comment = new CommentRepository().uploadComment(params[0], token);
        } catch (NetworkException e) {
            activity.errorMessage = e.getMessage();
            // A comma-separated message sets errorStatus from its second field, e.g. "x,3" sets 3;
            // that field must be an integer.
            if (activity.errorMessage.split(",").length > 1) {
                activity.errorStatus = Integer.parseInt(activity.errorMessage.split(",")[1]);
            }
        }
        return comment;
    }

    protected void handleSubmitResult(Comment comment) {
        super.onPostExecute(comment);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (comment != null) {
            Log.d("CommentActivity", "comment content=" + comment.getContent());
            Toast.makeText(activity, "评论上传成功", Toast.LENGTH_SHORT).show();
            activity.setResult(1);
            activity.finish();
        } else {
            Log.d("CommentActivity", "CommentSubmit=" + activity.errorMessage);
            Toast.makeText(activity, "评论上传失败", Toast.LENGTH_SHORT).show();
            activity.submitText.setClickable(true);
        }

    }

    @Override
    protected Comment doInBackground(CommentDraft... params) {
        return submitComment(params);
    }

    @Override
    protected void onPostExecute(Comment result) {
        handleSubmitResult(result);
    }
}
