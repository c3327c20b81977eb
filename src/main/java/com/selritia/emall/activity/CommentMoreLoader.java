/*
 * Fetches comments for the detail screen's "load more" step off the main thread. It then rebuilds
 * the list on the main thread and scrolls it near where the user left off. The activity's
 * comments, adapter, list view, footer and loadLimit are all read or replaced here.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.selritia.emall.models.Comment;
import com.selritia.emall.remote.CommentRepository;
import com.selritia.emall.remote.NetworkException;

import java.util.List;

class CommentMoreLoader extends AsyncTask<CommentQuery, Void, List<Comment>> {

    final CommentDetailActivity activity;

    CommentMoreLoader(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Comment> doInBackground(CommentQuery... params) {
        // Null stands for a failed request, since NetworkException is caught and not rethrown.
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
        // The footer is hidden either way; a null result leaves the list unchanged.
        activity.footerView.setVisibility(View.GONE);
        if (comments != null) {
            Log.d("CommentDetailActivity", "存在数据" + comments.size());
            // The result replaces the activity's list rather than being appended to it, and a
            // fresh adapter is set from it.
            activity.comments = comments;

            activity.adapter = new CommentAdapter(activity,activity.comments);
            activity.listView.setAdapter(activity.adapter);
            // Scrolls to loadLimit minus 10. With loadLimit 30, row 20 becomes the first one
            // shown.
            activity.listView.setSelection(activity.loadLimit-10);
        }
    }
}
