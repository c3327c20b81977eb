/*
 * Runs the first merchant query for BusinessListActivity. onPreExecute shows the activity's
 * progress dialog, and the background step fetches merchants for the filter's query. The
 * main-thread step then dismisses the dialog, stores the list and calls initListView.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

import java.util.List;

class MerchantQueryTask extends AsyncTask<MerchantFilter, Integer, List> {
	final BusinessListActivity activity;

	MerchantQueryTask(BusinessListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(MerchantFilter... params) {
		return fetchMerchants(params);
	}

	protected List fetchMerchants(MerchantFilter[] params) {
		List result = null;
		try {
			Log.d("BusinessListActivity", " BusinessListActivity MerchantQuery 查询条件="+params[0].buildQuery().toString());
			result = new MerchantRepository().listMerchants(params[0].buildQuery());
		} catch (NetworkException e) {
		}
		// A NetworkException leaves result null, and showResults passes that null into
		// businessList before initListView runs.
		return result;
	}

	@Override
	protected void onPostExecute(List result) {
		showResults(result);
	}

	protected void showResults(List result) {
		super.onPostExecute(result);
		if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
		}
		this.activity.businessList = result;
		this.activity.initListView();
	}

	protected void onPreExecute() {
		super.onPreExecute();
		// progressDialog must be non-null here, since this step shows it without a null check.
		this.activity.progressDialog.setMessage("加载中,请稍后");
		this.activity.progressDialog.show();
	}
}
