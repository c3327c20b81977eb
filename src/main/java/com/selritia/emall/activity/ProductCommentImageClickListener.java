package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.models.Comment;
import com.selritia.emall.util.UiUtils;

class ProductCommentImageClickListener implements android.widget.AdapterView.OnItemClickListener {

	ProductCommentImageClickListener(ProductCommentAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (UiUtils.checkNetworkAndRedirect(adapter.activity)) {
			return;
		}

		// 跳转到评论大图页面
		Intent intent = new Intent(adapter.activity, PhotoViewPagerActivity.class);
		// The comment is captured when the row is bound, so the keys come from the comment shown
		// at that bind, and position indexes into that same list.
		intent.putStringArrayListExtra("COMMENT_IMAGEKEYS", comment.getImageKeys());
		intent.putExtra("COMMENT_POSITION", position);
		adapter.activity.startActivity(intent);
	}

	final ProductCommentAdapter adapter;

	private final Comment comment;
}
