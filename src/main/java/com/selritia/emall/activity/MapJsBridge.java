/*
 * Exposes the activity's merchant map data to JavaScript running in the map web view.
 */
package com.selritia.emall.activity;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selritia.emall.models.MerchantMap;

class MapJsBridge {

    final MerchantMapActivity activity;
    MapJsBridge(MerchantMapActivity activity){
        this.activity=activity;
    }

    /**
     * Only methods with this annotation can be called from JavaScript on current Android versions.
     */
    @JavascriptInterface
    public MerchantMap getMapInfo() {
        Log.d("AAAA", "merchantMap.getLongitude()="
                +activity.merchant.getLongitude());
        return activity.merchant;
    }
}
