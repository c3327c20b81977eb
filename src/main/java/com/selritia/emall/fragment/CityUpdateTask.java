/*
 * Fetches the configuration for the city code given as the first parameter, off the main thread. A
 * non-null result replaces the home fragment's current city and reapplies its data through
 * setupCityData. A null result leaves the old city in place and shows an update-failed toast.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.selritia.emall.remote.CityConfigFetcher;
import com.selritia.emall.models.CityConfig;

/**
 * 获取指定城市最新配置
 * */
class CityUpdateTask extends AsyncTask<String, Void, CityConfig> {
	final FragmentHome homeFragment;

	CityUpdateTask(FragmentHome homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	protected CityConfig doInBackground(String... params) {
		return new CityConfigFetcher().fetchCityConfig(homeFragment.getActivity(), params[0]);
	}

	@Override
	protected void onPostExecute(CityConfig currentCity) {
		if (currentCity != null) {
			// 成功获取了城市信息
			homeFragment.currentCity = currentCity;
			homeFragment.setupCityData();
		} else {
			Toast.makeText(homeFragment.getActivity(), "更新城市信息失败！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
