/*
 * On click, reads the local city text view and logs its content; nothing in the activity changes.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.View;

class ChooseCityLocalClickListener implements View.OnClickListener {

    final ChooseCityActivity activity;

    ChooseCityLocalClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.localCityText.getText().toString();
        Log.d("ChooseCityActivity", "city_choose_local_layout 点击了 localCityText=" + text);
    }
}
