/*
 * Serializable merchant location and label for a map page. Java code fills the fields through
 * setters, and the four getters are exposed to page script in a WebView through
 * @JavascriptInterface, while the setters lack that annotation. Coordinates start at 360, outside
 * any real range, until set.
 */
package com.selritia.emall.models;

import android.webkit.JavascriptInterface;

import java.io.Serializable;

public class MerchantMap implements Serializable {

    private double longitude = 360;
    private double latitude = 360;
    private String merchantAddress;
    private String name;

    @JavascriptInterface
    public double getLatitude() {
        return latitude;
    }

    @JavascriptInterface
    public double getLongitude() {
        return longitude;
    }

    @JavascriptInterface
    public String getMerchantAddress() {
        return merchantAddress;
    }

    @JavascriptInterface
    public String getName() {
        return name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setName(String name) {
        this.name = name;
    }
}
