/*
 * Loads the saved city configuration off the main thread with CityConfigFetcher.loadFromLocal,
 * then stores it in the activity's categoryData on the main thread. Only a non-null result leads
 * to initList; a null one is just logged.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.models.CityConfig;
import com.selritia.emall.remote.CityConfigFetcher;

class CityLoadTask extends AsyncTask<Void, Void, CityConfig> {
	final CategoryAllActivity activity;

	CityLoadTask(CategoryAllActivity activity) {
		this.activity = activity;
	}

	protected CityConfig doInBackground(Void[] params) {
		return loadCurrentCity(params);
	}

	protected CityConfig loadCurrentCity(Void[] params) {
		return new CityConfigFetcher().loadFromLocal(this.activity);
	}

	protected void onPostExecute(CityConfig data) {
		onCityLoaded(data);
	}

	protected void onCityLoaded(CityConfig data) {
		super.onPostExecute(data);
		this.activity.categoryData = data;
		if (this.activity.categoryData == null) {
			Log.d("AAAA", "没有找到当前选择的城市，进入城市选择页面");
		} else
			this.activity.initList();
	}
}
