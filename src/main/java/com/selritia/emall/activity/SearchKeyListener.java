/*
 * Starts a business search when the Enter key is released in the search field.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final HomeSearchActivity activity;

    SearchKeyListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("AAAA", "mInputTitleBar  OnKeyListener keyCode=" + keyCode
                + ", event=" + event);
        // Checking ACTION_UP alone means one key press opens the list once, not on both down and
        // up.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP) {
            activity.openBusinessList();
        }
        // Returning false leaves the key for the field's default handling.
        return false;
    }
}
