/*
 * Reads the city configuration off the main thread with CityConfigFetcher.loadFromLocal. On the
 * main thread it stores the result in the search activity's hotSearchData, then either fills the
 * hot-search grid or opens the city chooser.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.models.CityConfig;
import com.selritia.emall.remote.CityConfigFetcher;

class CityLoader extends AsyncTask<Void, Void, CityConfig> {

    final HomeSearchActivity activity;
    CityLoader(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected CityConfig doInBackground(Void... params) {
        return new CityConfigFetcher().loadFromLocal(activity);
    }

    @Override
    protected void onPostExecute(CityConfig city) {
        super.onPostExecute(city);
        activity.hotSearchData = city;
        // A null result means no local city configuration was found, so the user is sent to pick a
        // city first.
        if (activity.hotSearchData == null) {
            Log.d("HomeSearchActivity", "没有找到当前选择的城市，进入城市选择页面");
            activity.openCityChooser();
        } else {
            activity.initHotSearchGrid();
        }
    }
}
