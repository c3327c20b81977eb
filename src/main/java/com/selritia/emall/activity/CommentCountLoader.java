package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.CommentRepository;
import com.selritia.emall.remote.NetworkException;

/**
 * Loads the comment count for params[0] off the main thread and stores it in activity.commentCount.
 */
class CommentCountLoader extends AsyncTask<CommentQuery, Void, Integer> {

    final CommentDetailActivity activity;

    CommentCountLoader(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(CommentQuery... params) {
        // Stays null if the repository throws NetworkException, and onPostExecute then sets
        // commentCount to 0.
        Integer result = null;
        try {
            Log.d("CommentDetailActivity", " CommentCountLoader 商户的个数 查询条件="
                    + params[0].buildCountQuery().toString());
            result = new CommentRepository().countComments(params[0].buildCountQuery());
        } catch (NetworkException e) {

        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer count) {
        super.onPostExecute(count);
        if (count != null) {
            activity.commentCount = count;
            Log.d("CommentDetailActivity", " CommentCountLoader 获取对应条件下评论的个数 个数="
                    + activity.commentCount);

        } else {
            activity.commentCount = 0;
        }
    }
}
