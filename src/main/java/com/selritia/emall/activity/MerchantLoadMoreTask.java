/*
 * Runs a merchant query built from a MerchantFilter in the background. Back on the main thread it
 * replaces the activity's businessList, rebuilds its NearbyAdapter and scrolls the list. A
 * NetworkException is swallowed and yields null, which the main-thread step treats as no change.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.selritia.emall.adapter.NearbyAdapter;
import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

import java.util.List;

class MerchantLoadMoreTask extends AsyncTask<MerchantFilter, Integer, List> {
	final BusinessListActivity activity;

	MerchantLoadMoreTask(BusinessListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(MerchantFilter... params) {
		return fetchMerchants(params);
	}

	protected List fetchMerchants(MerchantFilter[] params) {
		List result = null;
		try {
			// Logging and the request each call buildQuery, so two separate Query objects are
			// built from the same filter.
			Log.d("BusinessListActivity", " BusinessListActivity MerchantLoaderMore 查询条件="+params[0].buildQuery().toString());
			result = new MerchantRepository().listMerchants(params[0].buildQuery());
		} catch (NetworkException e) {
		}
		return result;
	}

	@Override
	protected void onPostExecute(List result) {
		applyResult(result);
	}

	protected void applyResult(List result) {
		super.onPostExecute(result);
		// The footer is hidden either way; a null result leaves the current list untouched.
		this.activity.footerView.setVisibility(View.GONE);
		if (result != null) {
			this.activity.businessList = result;
			this.activity.businessAdapter = new NearbyAdapter(this.activity, this.activity.businessList);
			this.activity.listView.setAdapter(this.activity.businessAdapter);
			// Scrolls to ten rows before pageSize, so a pageSize of 30 lands on row 20.
			this.activity.listView.setSelection(this.activity.pageSize - 10);
		}
	}
}
