/*
 * Loads the configuration for the city code stored under CURRENT_CITY_CODE off the main thread,
 * then closes the chooser. The item click listener stores that code and shows progressDialog
 * before it executes this task. finishAfterLoad can then dismiss the dialog, set result code 1 and
 * finish.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.selritia.emall.remote.CityConfigFetcher;
import com.selritia.emall.models.CityConfig;

class ChooseCityCurrentTask extends AsyncTask<Void, Void, CityConfig> {

    final ChooseCityActivity activity;

    ChooseCityCurrentTask(ChooseCityActivity activity) {
        this.activity = activity;
    }

    protected CityConfig loadCurrentCity(Void... params) {
        // Reads the preference written just before the task starts; if nothing is stored, the null
        // default goes to the fetcher.
        String cityCode = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("CURRENT_CITY_CODE", null);
        return new CityConfigFetcher().fetchCityConfig(activity.getApplicationContext(), cityCode);
    }

    protected void finishAfterLoad(CityConfig cityConfig) {
        activity.progressDialog.dismiss();
        activity.setResult(1);
        activity.finish();
    }

    @Override
    protected CityConfig doInBackground(Void... params) {
        return loadCurrentCity(params);
    }

    @Override
    protected void onPostExecute(CityConfig result) {
        finishAfterLoad(result);
    }
}
