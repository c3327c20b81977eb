package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.remote.CitiesFetcher;
import com.selritia.emall.models.CityList;

/**
 * Loads the city data off the main thread; its cities fill the city list and its hot cities fill
 * the hot-city grid.
 */
class ChooseCityInfoTask extends AsyncTask<Void, Void, CityList> {

    final ChooseCityActivity activity;

    ChooseCityInfoTask(ChooseCityActivity activity) {
        this.activity = activity;
    }

    protected CityList loadCityInfo(Void... params) {
        return new CitiesFetcher().fetchCities();
    }

    protected void applyCityInfo(CityList cityList) {
        // Kept on the activity before display so other code reads the same loaded data.
        activity.cityList = cityList;
        activity.showCityList(activity.cityList.getCities());
        activity.showHotCities(activity.cityList.getHotCities());
    }

    @Override
    protected CityList doInBackground(Void... params) {
        return loadCityInfo(params);
    }

    @Override
    protected void onPostExecute(CityList result) {
        applyCityInfo(result);
    }
}
