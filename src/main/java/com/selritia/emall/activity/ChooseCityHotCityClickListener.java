/*
 * Looks up the string at the tapped position in the parent's adapter, logs it and passes it to the
 * activity's selectCity.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ChooseCityHotCityClickListener implements AdapterView.OnItemClickListener {

    final ChooseCityActivity activity;

    ChooseCityHotCityClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter items must be Strings, as HotCityAdapter provides, or this cast
        // throws ClassCastException.
        String clickHotCity = (String) parent.getItemAtPosition(position);
        Log.d("ChooseCityActivity", "gridView  点击了 clickHotCity=" + clickHotCity);
        activity.selectCity(clickHotCity);
    }
}
