/*
 * Opens the comment detail for a tapped row by passing its position to the fragment's
 * openCommentDetail. Position is also used to index the fragment's comments list, so rows and
 * comments must share one order.
 */
package com.selritia.emall.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final HaveCommentsFragment commentsFragment;

	CommentItemClickListener(HaveCommentsFragment fragment) {
		this.commentsFragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d("FragmentHaveComments", "获取到的 mComments的Id是=" + commentsFragment.comments.get(position).getId());
		commentsFragment.openCommentDetail(position);
	}
}
