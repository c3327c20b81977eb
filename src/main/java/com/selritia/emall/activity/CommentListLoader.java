/*
 * Loads one page of comments for the comment detail screen off the main thread, using the query
 * built from a CommentQuery. On the main thread it closes the progress dialog and hands the list
 * to the activity to build its list view.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.models.Comment;
import com.selritia.emall.remote.CommentRepository;
import com.selritia.emall.remote.NetworkException;

import java.util.List;

class CommentListLoader extends AsyncTask<CommentQuery, Void, List<Comment>> {

    final CommentDetailActivity activity;

    CommentListLoader(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Comment> doInBackground(CommentQuery... params) {
        // Stays null when the repository throws NetworkException, which onPostExecute reads as no
        // data.
        List<Comment> result = null;
        try {
            Log.d("CommentDetailActivity", "CommentLoader  params[0].toQuery()="+params[0].buildQuery().toString());
            result = new CommentRepository().listComments(params[0].buildQuery());
        } catch (NetworkException e) {

        }
        return result;
    }

    @Override
    protected void onPostExecute(List<Comment> comments) {
        super.onPostExecute(comments);
        // The dialog is closed whether or not the load succeeded, so it never stays up after a
        // failure.
        if (null != activity.progressDialog) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        // On failure the activity's comments and list view keep their earlier state.
        if (comments != null) {
            Log.d("CommentDetailActivity", "存在数据" + comments.size());
            activity.comments =comments;
            activity.initListView();
        }
    }
}
