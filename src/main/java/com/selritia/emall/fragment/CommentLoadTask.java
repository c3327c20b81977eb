/*
 * Loads the signed-in user's comments in the background by querying for comments whose userId
 * matches the fragment's. On the main thread, a non-null list replaces the fragment's comments.
 * Each merchant id is then handed to the fragment's comment loader when online, and the list view
 * is rebuilt. A null result leaves the screen untouched.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.remote.CommentRepository;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.models.Comment;
import com.selritia.emall.models.Query;
import com.selritia.emall.util.UiUtils;

import java.util.List;

class CommentLoadTask extends AsyncTask<Void, Void, List<Comment>> {
	
	final HaveCommentsFragment commentsFragment;

	CommentLoadTask(HaveCommentsFragment fragment) {
		this.commentsFragment = fragment;
	}

	@Override
	protected List<Comment> doInBackground(Void... params) {
		List<Comment> result = null;
		try {
			// 获得登陆用户的Id
			commentsFragment.loadUserId();
			Log.d("FragmentHaveComments", "CommentLoader  params[0].toQuery()="
					+ new Query().getWhere().condition("userId").equalTo(
							commentsFragment.userId).getQuery().toString());
			result = new CommentRepository().listComments(new Query().getWhere().condition(
					"userId").equalTo(commentsFragment.userId).getQuery());
		} catch (NetworkException e) {
		}
		return result;
		
	}

	@Override
	protected void onPostExecute(List<Comment> result) {
		super.onPostExecute(result);
		if (result != null) {
			Log.d("FragmentHaveComments", "存在数据" + result.size());
			commentsFragment.comments = result;
			for (int i = 0; i < commentsFragment.comments.size(); i++) {
				Log.d("FragmentHaveComments", "存在数据 merchantId="
						+ commentsFragment.comments.get(i).getMerchantId());
				if(UiUtils.isNetworkAvailable(commentsFragment.getActivity())){
					commentsFragment.commentLoader.requestComment(commentsFragment.comments.get(i).getMerchantId());
				}else{
					// Checked once per comment, so with no network this toast is shown once for
					// every comment in the list.
					Toast.makeText(commentsFragment.getActivity(), "请检查手机网络！", Toast.LENGTH_SHORT).show();
				}	
			}
			commentsFragment.setupListView();
		}
	}

}
