/*
 * Slides the pull-to-refresh header back up to hidden. The background loop lowers topMargin by 20
 * pixels every 10 ms and publishes each step. onProgressUpdate applies each step on the UI thread,
 * and onPostExecute snaps the header to hiddenMargin and sets state to 3, idle.
 */
package com.selritia.emall.item;

import android.os.AsyncTask;
import android.util.Log;

class HideHeaderTask extends AsyncTask<Void, Integer, Integer> {
	final RefreshableView refreshView;

	HideHeaderTask(RefreshableView rv) {
		refreshView = rv;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		Log.d("AAAA", "  HideHeaderTask 开始执行 ");
		int margin = refreshView.headerParams.topMargin;
		while (true) {
			margin = margin - 20;
			// The step that crosses hiddenMargin is never published; onPostExecute applies the
			// exact value instead. For example, from 50 with hiddenMargin -100 it publishes 30, 10
			// … -90, stops at -110, then sets -100.
			if (margin <= refreshView.hiddenMargin) {
				break;
			}
			publishProgress(margin);
			refreshView.sleepQuietly(10);
		}
		return refreshView.hiddenMargin;
	}

	@Override
	protected void onProgressUpdate(Integer... topMargin) {
		refreshView.headerParams.topMargin = topMargin[0];
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
	}

	@Override
	protected void onPostExecute(Integer topMargin) {
		refreshView.headerParams.topMargin = topMargin;
		refreshView.headerView.setLayoutParams(refreshView.headerParams);
		// State 3 marks the header as hidden, which also stops the dot animation chain in
		// RefreshHandler.
		refreshView.state = 3;
		Log.d("AAAA", "hidetask finish");
	}
}
