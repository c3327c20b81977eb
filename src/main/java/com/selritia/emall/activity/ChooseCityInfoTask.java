package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.remote.CitiesFetcher;
import com.selritia.emall.models.ContentDraft;

/**
 * Loads the city data off the main thread; its attachments fill the city list and its tags fill
 * the hot-city grid.
 */
class ChooseCityInfoTask extends AsyncTask<Void, Void, ContentDraft> {

    final ChooseCityActivity activity;

    ChooseCityInfoTask(ChooseCityActivity activity) {
        this.activity = activity;
    }

    protected ContentDraft loadCityInfo(Void... params) {
        return new CitiesFetcher().fetchCities();
    }

    protected void applyCityInfo(ContentDraft cityList) {
        // Kept on the activity before display so other code reads the same loaded data.
        activity.cityList = cityList;
        activity.showCityList(activity.cityList.getAttachments());
        activity.showHotCities(activity.cityList.getTags());
    }

    @Override
    protected ContentDraft doInBackground(Void... params) {
        return loadCityInfo(params);
    }

    @Override
    protected void onPostExecute(ContentDraft result) {
        applyCityInfo(result);
    }
}
