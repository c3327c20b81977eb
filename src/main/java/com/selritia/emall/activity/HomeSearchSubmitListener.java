/*
 * Passes a submit click straight to the activity's openBusinessList.
 */
package com.selritia.emall.activity;

import android.view.View;

class HomeSearchSubmitListener implements View.OnClickListener {

    final HomeSearchActivity activity;

    HomeSearchSubmitListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openBusinessList();
    }
}
