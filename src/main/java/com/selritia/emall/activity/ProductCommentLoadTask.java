package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.CommentRepository;
import com.selritia.emall.remote.NetworkException;

import java.util.List;

class ProductCommentLoadTask extends AsyncTask<MerchantQueryBuilder, Void, List> {

	ProductCommentLoadTask(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(MerchantQueryBuilder... params) {
		List comments = null;
		try {
			// buildRequest is called twice, once for this log and once for the actual request.
			Log.d("ProductActivity", "CommentLoader  params[0].toQuery()=" + params[0].buildRequest().toString());
			CommentRepository commentRepository = new CommentRepository();
			// A network error is swallowed and leaves comments null.
			comments = commentRepository.listComments(params[0].buildRequest());
		} catch (NetworkException e) {
		}
		return comments;
	}

	@Override
	protected void onPostExecute(List comments) {
		super.onPostExecute(comments);
		// A null or empty list leaves the activity's existing comments and view untouched, so a
		// failed reload keeps the old rows.
		if ((null != comments) && (comments.size() > 0)) {
			Log.d("ProductActivity", "存在数据" + comments.size());
			activity.comments = comments;
			activity.showComments();
		}
	}

	final ProductActivity activity;
}
