/*
 * Handles a tap on a city row by storing the chosen city's code and name in the default
 * preferences. If the network is available, it shows a progress dialog and starts
 * ChooseCityCurrentTask to load that city. Without a network it shows a toast, and the stored
 * choice remains.
 */
package com.selritia.emall.activity;

import android.app.ProgressDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.models.City;
import com.selritia.emall.util.UiUtils;

class ChooseCityItemClickListener implements AdapterView.OnItemClickListener {

    final ChooseCityActivity activity;

    ChooseCityItemClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the activity's adapter by position rather than from parent, so
        // both must index the same list.
        City city = (City) activity.adapter.getItem(position);
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().
                putString("CURRENT_CITY_CODE", city.getCode()).putString("CURRENT_CITY_NAME",
                city.getName()).apply();
        if(UiUtils.isNetworkAvailable(activity)) {
            // The dialog is stored on the activity field because ChooseCityCurrentTask dismisses
            // it from there.
            activity.progressDialog = ProgressDialog.show(activity, "装载数据", "获取城市信息中...", true);
            new ChooseCityCurrentTask(activity).execute();
        } else {
            Toast.makeText(activity, R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }
}
