/*
 * Fetches recommended merchants for the current city's code in the background. It then stores the
 * list on the home fragment, rebuilds the merchant views and ends the refresh indicator.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.models.Merchant;

import java.util.List;

class HomeDataLoadTask extends AsyncTask<Void, Void, List<Merchant>> {
	final FragmentHome homeFragment;

	HomeDataLoadTask(FragmentHome fragmentHome) {
		this.homeFragment=fragmentHome;
	}

	@Override
	protected List<Merchant> doInBackground(Void... params) {
		List<Merchant> result = null;
		try {
			// Requires currentCity to be set before execute. A NetworkException leaves the result
			// null, and that null is still stored and passed to setupMerchants.
			Log.d("FragmentHome", " 过滤当前城市=" + homeFragment.currentCity.getName());
			result = new MerchantRepository()
					.getRecommendedMerchants(homeFragment.currentCity.getCode());
		} catch (NetworkException e) {
		}
		return result;
	}

	@Override
	protected void onPostExecute(List<Merchant> result) {
		super.onPostExecute(result);
		// 设定过滤的数据集合
		homeFragment.merchants = result;
		
		homeFragment.setupMerchants();

		homeFragment.stopRefresh();

	}

}
