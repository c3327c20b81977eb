/*
 * Consumes every key sent to the map's alert dialog and only logs it.
 */
package com.selritia.emall.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class MapAlertKeyListener implements DialogInterface.OnKeyListener{

    final MapChromeClient client;
    MapAlertKeyListener(MapChromeClient client){
        this.client = client;

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
        // Returning true marks each key as handled, so no key reaches the dialog's default
        // handling.
        return true;
    }
}
