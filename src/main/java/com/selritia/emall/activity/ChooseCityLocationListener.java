/*
 * Receives the resolved city name and passes it to the activity through sendCityMessage. A name
 * that fails isNotEmpty is replaced by a "location failed, relocating" message, so the activity
 * always receives some text.
 */
package com.selritia.emall.activity;

import android.util.Log;

import com.selritia.emall.remote.LocationListener;
import com.selritia.emall.util.StringUtils;

class ChooseCityLocationListener implements LocationListener {

    final ChooseCityActivity activity;

    ChooseCityLocationListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityResolved(String city) {
        Log.d("LocationLoader", "onLocationCityLoaded  city=" + city);
        if (StringUtils.isNotEmpty(city)) {
            activity.sendCityMessage(city);
        } else {
            activity.sendCityMessage("定位失败,重新定位中...");
        }
    }
}
