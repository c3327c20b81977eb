/*
 * Shows a merchant's comments, newest first, in a list that can grow. onCreate reads the merchant
 * id and start position; initTopBar then sets up the header, creates the progress dialog and calls
 * loadComments. loadComments starts a count load and a first page load from CommentQuery settings.
 * loadMoreComments widens the limit by 10 and reloads from paging start 0 with the footer shown.
 * initListView attaches the footer, an adapter over comments, and a scroll listener.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends Activity {
	private String merchantId;
	ListView listView;
	CommentAdapter adapter;
	View footerView;
	/**
	 * Starts at the first page size of 15 and grows by 10 on each loadMoreComments call: 15, 25,
	 * 35.
	 */
	int loadLimit = 15;
	List comments = new ArrayList();
	ProgressDialog progressDialog;
	int commentCount;
	private int commentPosition;

	/**
	 * 初始化顶部栏并加载评论
	 */
	private void initTopBar() {
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.comment_detail_top);
		TextView headTitle = (TextView) topLayout.findViewById(R.id.head_title);
		headTitle.setText(R.string.comment_detail);
		// Created before loadComments runs, so the dialog it shows exists.
		progressDialog = new ProgressDialog(this);
		// Back return
		LinearLayout headBack = (LinearLayout) topLayout.findViewById(R.id.head_back);
		headBack.setOnClickListener(new CommentDetailBackListener(this));

		loadComments();
	}

	/**
	 * 加载评论列表数据
	 * */
	private void loadComments() {
		// 数据加载的时候进行进度条的显示
		if (progressDialog != null) {
			progressDialog.setMessage("处理中,请稍后...");
			progressDialog.show();
		}

		CommentQuery query = new CommentQuery(this);
		query.setMerchantId(merchantId);
		query.clearOrder();
		// The count loader gets the query with no paging or order. Paging 0 to 15 and
		// newest-first order are set only for the list load that follows.
		query.clearPaging();
		// 1.加载店铺评论的总数
		new CommentCountLoader(this).execute(query);

		// 2.加载已经评论的信息
		query.setPaging(0, 15);
		query.setOrder("createDate Desc");
		new CommentListLoader(this).execute(query);
	}

	/**
	 * 滚动的时候自动加载数据
	 */
	final void initListView() {
		listView = (ListView) findViewById(R.id.comment_detail_list);
		footerView = getLayoutInflater().inflate(R.layout.business_listview_footer, listView, false);
		// The footer is added before setAdapter, as older ListView versions require, and
		// isSelectable false keeps it from being selected. It stays hidden until loadMoreComments
		// shows it.
		listView.addFooterView(footerView, null, false);
		footerView.setVisibility(View.GONE);

		adapter = new CommentAdapter(this, comments);
		listView.setAdapter(adapter);
		// Scrolls to COMMENT_POSITION from the intent, or 0 when absent.
		listView.setSelection(commentPosition);

		// Scrolling to the end of page
		listView.setOnScrollListener(new CommentDetailScrollListener(this));
	}

	/**
	 * 加载更多的评论信息
	 */
	final void loadMoreComments() {
		// Each call rebuilds from the start instead of asking for only the next 10: the first call
		// passes paging 0 and 25, the second 0 and 35.
		loadLimit += 10;
		// Start a new Thread, to load remote status
		footerView.setVisibility(View.VISIBLE);
		CommentQuery query = new CommentQuery(this);
		query.setMerchantId(merchantId);
		query.setPaging(0, loadLimit);
		query.setOrder("createDate Desc");
		new CommentMoreLoader(this).execute(query);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_detail_layout);
		merchantId = getIntent().getStringExtra("MERCHANT_ID");
		commentPosition = getIntent().getIntExtra("COMMENT_POSITION", 0);
		Log.d("CommentDetailActivity", " CommentCountLoader onCreate 传递过来的位置是=" + commentPosition);
		initTopBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnim(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
