/*
 * Handles the detail button of one comment row. When UiUtils.checkNetworkAndRedirect returns
 * false, it opens MyCommentDetailActivity for a result with the row's merchant data and matching
 * comment id, then applies the slide-in transition.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selritia.emall.R;
import com.selritia.emall.activity.MyCommentDetailActivity;
import com.selritia.emall.util.UiUtils;

class CommentDetailClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final CommentItem comment;

	CommentDetailClickListener(CommentListAdapter commentListAdapter, CommentItem commentItem) {
		this.adapter=commentListAdapter;
		this.comment=commentItem;
	}
	@Override
	public void onClick(View v) {
		Log.d("FragmentHaveComments", "详情按钮 detailBtn 点击了");
		// 网络检查
		if (!UiUtils.checkNetworkAndRedirect(adapter.commentsFragment
				.getActivity())) {
			// 跳转至详情页面
			Intent intent = new Intent(
					adapter.commentsFragment.getActivity(),
					MyCommentDetailActivity.class);
			// These keys carry the merchant id and names and the comment id, and must
			// match what MyCommentDetailActivity reads.
			intent.putExtra("MERCHANT_ID", comment.getMerchantId());
			// The comment id is found by position: the item's index in the fragment's items list
			// picks the entry in comments. Both lists must therefore keep the same order and
			// length. An item absent from items gives index -1, and get then throws.
			intent.putExtra("COMMENT_ID", adapter.commentsFragment.comments.get(adapter.commentsFragment.items.indexOf(comment)).getId());
			intent.putExtra("MERCHANT_NAME", comment.getMerchantName());
			intent.putExtra("MERCHANT_CHN_NAME",
					comment.getChineseName());
			adapter.commentsFragment.startActivityForResult(intent, 0);
			adapter.commentsFragment
					.getActivity()
					.overridePendingTransition(R.anim.activity_left_in,
							R.anim.activity_alpha_out);
		}
	}

}
