/*
 * Handles messages posted to this handler and ignores every code except 1.
 */
package com.selritia.emall.activity;

import android.os.Handler;
import android.os.Message;

class ChooseCityHandler extends Handler {

    final ChooseCityActivity activity;

    ChooseCityHandler(ChooseCityActivity activity) {
        this.activity = activity;
    }

    /**
     * 接受City，并显示
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For code 1, msg.obj must be non-null, because toString is called on it.
                activity.setLocalCityText(msg.obj.toString());
                break;
            default:
                break;
        }

    }
}
