/*
 * On pull to refresh, shows the refreshing state, resets the shown merchant count to 25 and
 * reloads the city through CityLoadTask. That task then calls refreshCity once a city is found.
 */
package com.selritia.emall.fragment;

import com.selritia.emall.phoenix.OnRefreshListener;

class HomeRefreshListener implements OnRefreshListener {
	final FragmentHome homeFragment;

	HomeRefreshListener(FragmentHome fragmentHome) {
		this.homeFragment=fragmentHome;
	}

	@Override
	public void onRefresh() {
		// 设置界面正在加载...
		homeFragment.refreshView.setRefreshing(true);
		// 当刷新的时候将附近的店铺的显示个数初始化
		homeFragment.pageSize=25;
		new CityLoadTask(homeFragment).execute();
	}
}
