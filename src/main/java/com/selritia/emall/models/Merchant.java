/*
 * Merchant record whose package-private fields MerchantParser fills and callers read through
 * getters.
 */
package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

public class Merchant {
    String id;
    String name;
    String chnName;
    String telephone;
    String zone;
    String address;
    String city;
    String district;
    int status;
    double rate;
    double avPrice;
    /**
     * Boxed so the getter returns an object; MerchantParser stores zero here when the JSON has no
     * distance.
     */
    Double distance;
    String styleDesc;
    String imageKey;
    int rateLevel;
    /**
     * 360 lies outside any real longitude or latitude, and it stays in place when parsing finds no
     * geolocation.
     */
    Double longitude = 360.0;
    Double latitude = 360.0;
    /**
     * Both lists start empty and the parser appends to them; getTags and getImageKeys return these
     * same lists rather than copies.
     */
    List tags = new ArrayList();
    List imageKeys = new ArrayList();

    Merchant() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public List getTags() {
        return tags;
    }

    public double getRate() {
        return rate;
    }

    public double getAvPrice() {
        return avPrice;
    }

    public String getStyleDesc() {
        return styleDesc;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getLongitude(){return longitude;}

    public Double getLatitude(){return latitude;}

    public List<String> getImageKeys() {
        return imageKeys;
    }

    public String getChnName() {
        return chnName;
    }
}
