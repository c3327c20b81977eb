/*
 * Logs each key event on the JavaScript alert dialog and consumes it by returning true. With the
 * dialog set as not cancellable, this leaves the confirm button as the only way to close it.
 */
package com.selritia.emall.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class WebViewAlertKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
        return true;
    }

    WebViewAlertKeyListener(WebChromeAlertClient dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    final WebChromeAlertClient dialogOwner;
}
