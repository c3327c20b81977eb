/*
 * Watches connectivity broadcasts for the main screen. It uses the activity's firstLoad flag to
 * refresh the fragments once when the device comes back online after being offline.
 */
package com.selritia.emall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selritia.emall.util.UiUtils;

class NetworkChangeReceiver extends BroadcastReceiver {

    final MainActivity activity;

    NetworkChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action other than connectivity change is ignored.
        if (intent.getAction().equals(
                "android.net.conn.CONNECTIVITY_CHANGE")) {
            Log.d("AAAA", "监听到了网络状态的改变 ");
            if (UiUtils.isNetworkAvailable(activity)) {
                // firstLoad is false only after an offline broadcast, so the fragments refresh
                // once per change from offline to online.
                if (activity.firstLoad == false) {
                    Log.d("AAAA", "无网络切换到有网络，判断....");
                    activity.firstLoad = true;
                    activity.refreshFragments();
                }
            } else {
                Log.d("AAAA", "无网络，监听状态的改变");
                // Reset here so the next online broadcast triggers a refresh.
                activity.firstLoad = false;
            }
        }
    }
}
