/*
 * Loads the city configuration from local storage on a background thread and hands it to
 * BusinessListActivity. The activity then loads its business and category lists from that
 * configuration.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.remote.CityConfigFetcher;
import com.selritia.emall.models.CityConfig;

class BusinessLoadTask extends AsyncTask<Void, Void, CityConfig> {
    @Override
    protected void onPostExecute(CityConfig cityConfig) {
        super.onPostExecute(cityConfig);
        // A null result leaves the existing categoryData and both lists as they were; neither load
        // runs.
        if (cityConfig != null) {
            this.activity.categoryData = cityConfig;
            this.activity.loadBusinessList();
            this.activity.loadCategoryList();
        }
    }

    @Override
    protected CityConfig doInBackground(Void[] params) {
        // CityConfigFetcher.loadFromLocal runs off the UI thread, and its result is delivered to
        // onPostExecute on the UI thread.
        return new CityConfigFetcher().loadFromLocal(this.activity);
    }

    final BusinessListActivity activity;

    BusinessLoadTask(BusinessListActivity activity) {
        this.activity = activity;
    }
}
