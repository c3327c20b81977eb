/*
 * Loads the saved city configuration in the background and stores it on the home fragment. With
 * none found, it sends the user to city selection when online, or stops the refresh and shows a
 * network toast when offline. With a city found, it notifies the city listener and refreshes that
 * city's data. HomeRefreshListener starts it on each pull to refresh.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.remote.CityConfigFetcher;
import com.selritia.emall.models.CityConfig;
import com.selritia.emall.util.UiUtils;

/**
 * 异步任务加载城市配置
 * */
class CityLoadTask extends AsyncTask<Void, Void, CityConfig> {
	final FragmentHome homeFragment;

	CityLoadTask(FragmentHome fragmentHome) {
		this.homeFragment=fragmentHome;
	}

	@Override
	protected CityConfig doInBackground(Void... params) {
			// The result may be null, which onPostExecute treats as no city chosen yet.
			return new CityConfigFetcher().loadFromLocal(
							homeFragment.getActivity());
	}

	@Override
	protected void onPostExecute(CityConfig currentCity) {
		super.onPostExecute(currentCity);
		homeFragment.currentCity = currentCity;

		// 判断当前城市是否为null
		if (homeFragment.currentCity == null) {
			// 没有找到配置，让用户选择城市
			Log.d("FragmentHome", "没有找到当前选择的城市，进入城市选择页面");
			// 如果网络可用就进入城市选择页面，否则提示检查网络
			if (UiUtils.isNetworkAvailable(homeFragment.getActivity())) {
				homeFragment.globalRefreshState = false;
				homeFragment.startChooseCity();
			} else {
				// 停止刷新
				homeFragment.stopRefresh();
				// 提示错误信息
				Toast.makeText(homeFragment.getActivity(),
						R.string.check_network, Toast.LENGTH_SHORT).show();
			}
		} else {

			// 通知城市信息改变监听器
			homeFragment.cityChangeListener.onResult(homeFragment.currentCity.getCode(),
					homeFragment.currentCity.getTagFilters());

			// 刷新当前城市的数据
			homeFragment.refreshCity(homeFragment.currentCity.getCode());
		}
	}
}
