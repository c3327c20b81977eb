/*
 * Loads the current user's comments for one merchant off the main thread. Failures are recorded in
 * the activity's errorMessage and errorStatus. On success the list is stored on the activity and
 * shown; on failure only the error is logged.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.models.Comment;
import com.selritia.emall.models.Query;
import com.selritia.emall.remote.CommentRepository;
import com.selritia.emall.remote.NetworkException;

import java.util.List;

class MyCommentLoader extends AsyncTask<Void,Void,List<Comment>> {

    final MyCommentDetailActivity activity;
    MyCommentLoader(MyCommentDetailActivity activity){
        this.activity = activity;
    }

    @Override
    protected List<Comment> doInBackground(Void... params) {
        List<Comment> result = null;
        try {
            // Clears any earlier error, so the logged message always belongs to this request.
            activity.clearError();
            // Filters on both userId and merchantId, so only this user's comments on this merchant
            // come back.
            result = new CommentRepository().listComments(new Query().getWhere().condition("userId").equalTo(activity.userId)
                    .self().condition("merchantId").equalTo(activity.merchantId).getQuery());
        } catch (NetworkException e) {
            activity.errorMessage =e.getMessage();
            // 从错误信息中解析错误码
            if (activity.errorMessage.split(",").length > 1) {
                // For a message such as "x,500" errorStatus becomes 500. A message without a comma
                // leaves it unchanged.
                activity.errorStatus = Integer.parseInt(activity.errorMessage.split(",")[1]);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<Comment> comments) {
        super.onPostExecute(comments);
        if (comments != null) {
            Log.d("MyCommentDetailActivity", "存在数据" + comments.size());
            activity.comments =comments;
            activity.showComments();
        } else {
            Log.e("MyCommentDetailActivity", "加载评论的错误信息 errorMessage=" + activity.errorMessage);
        }
    }
}
