/*
 * Completes a released pull. It slides the header from its pulled position down to topMargin 0 in
 * 20-pixel steps every 10 ms, then sets state 2 and fires the refresh callback. Every published
 * step also runs updateHeaderView on the UI thread.
 */
package com.selritia.emall.item;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Integer, Void> {
	final RefreshableView refreshView;

	RefreshTask(RefreshableView rv) {
		refreshView = rv;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		int margin = refreshView.headerParams.topMargin;
		while (true) {
			margin = margin - 20;
			if (margin <= 0) { // 下拉刷新
				break;
			}
			publishProgress(margin);
			refreshView.sleepQuietly(10);
		}
		// State is set before publishing 0 so the next updateHeaderView sees state 2 and posts the
		// message that shows the loading dots.
		refreshView.state = 2;
		publishProgress(0);
		if (refreshView.refreshListener != null) {
			// onRefresh runs on the task's background thread, so the listener must post any view
			// changes to the UI thread.
			refreshView.refreshListener.onRefresh();
		}
		return null;
	}

	protected void onProgressUpdate(Integer... topMargin) {
		refreshView.updateHeaderView();
		refreshView.headerParams.topMargin = topMargin[0];
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
	}
}
