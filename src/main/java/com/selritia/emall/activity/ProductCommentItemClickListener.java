package com.selritia.emall.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.util.UiUtils;

class ProductCommentItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	ProductCommentItemClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Log.d("ProductActivity", "commentListView 点击了...........");
		// 跳转到评论详情页面
		Intent i = new Intent(activity, CommentDetailActivity.class);
		i.putExtra("MERCHANT_ID", activity.merchant.getId());
		i.putExtra("COMMENT_POSITION", position);
		// Unlike the comment image grid's handler, this click makes no network check before
		// starting the screen.
		UiUtils.startActivityWithAnim(activity, i);
	}

	final ProductActivity activity;
}
