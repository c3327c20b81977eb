package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.models.Merchant;
import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

import java.util.List;

/**
 * Uses only the first builder passed to execute, so at least one must be given.
 */
class NearByMerchantLoadTask extends AsyncTask<NearByQueryBuilder, Void, List> {
	
	final FragmentNewNearBy fragment;
	
	NearByMerchantLoadTask(FragmentNewNearBy fragmentNearBy) {
		this.fragment = fragmentNearBy;
	}

	@Override
	protected List doInBackground(NearByQueryBuilder... params) {
		List<Merchant> merchants = null;
		try {
			// The query is built twice, once for the log and once for the request.
			Log.d("FragmentNewNearBy","FagmentNeraby NearByMerchantLoader params[0].toQuery()="+params[0].buildQuery().toString());
			merchants = new MerchantRepository().listMerchants(params[0].buildQuery());
		} catch (NetworkException e) {
		}
		return merchants;
	}
	
	@Override
	protected void onPostExecute(List list) {
		super.onPostExecute(list);
		// A fragment that has left its activity has nothing to show the result in.
		if (fragment.getActivity() == null) {
			return;
		}
		// On failure the result is null: the merchants the distance and category filters read and
		// the list view keep what they had, a failure toast is shown and the refresh layout is
		// completed.
		if (list!=null) {
			fragment.merchants = list;
			Log.d("FragmentNewNearBy","MyOrderActivity mOrders.size=" + fragment.merchants.size());
			fragment.showMerchants(fragment.merchants);
		} else {
			Toast.makeText(fragment.getActivity(), "获取附近商家失败", Toast.LENGTH_SHORT).show();
		}
		if(fragment.refreshLayout != null){
			fragment.refreshLayout.refreshComplete();
		}
	}
}
