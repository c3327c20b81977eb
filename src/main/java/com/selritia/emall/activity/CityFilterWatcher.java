package com.selritia.emall.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CityFilterWatcher implements TextWatcher {
    final ChooseCityActivity activity;

    CityFilterWatcher(ChooseCityActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterCities(s.toString());
    }

    public void afterTextChanged(Editable s) {
    }
}
