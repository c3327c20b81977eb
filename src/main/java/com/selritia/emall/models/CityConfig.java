/*
 * Per-city configuration holding identity, coordinates, a weather id, an enable flag and lists of
 * banners, guides, categories, tag filters and hot searches. CityConfigParser builds it through
 * the package-private constructor and then replaces the list fields directly, and the getters hand
 * back those same list objects rather than copies.
 */
package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

public class CityConfig {
    /**
     * Each list starts empty, so a getter returns an empty list rather than null when the parser
     * leaves that field untouched.
     */
    List topAds = new ArrayList<Banner>();
    List middleAds = new ArrayList<Banner>();
    List guides = new ArrayList<Guide>();
    List categories = new ArrayList<>();
    List tagFilters = new ArrayList<>();
    List hotSearches = new ArrayList<>();
    private String code;
    private String name;
    private double latitude;
    private double longitude;
    private long woeid;
    private boolean enable;

    CityConfig(String code, String name, double latitude, double longitude, long woeid, boolean enable) {
        this.code = code;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.woeid = woeid;
        this.enable = enable;
    }

    /**
     * The woeid is appended as the query value; with the parser's default woeid of 0 the parameter
     * reads 0.
     */
    public String getWeatherUrl() {
        return "http://appconfig.example/common/nav/weather.html?woeid=" + this.woeid;
    }

    /**
     * The city code becomes a path segment of the page address, so each city gets its own traffic
     * page.
     */
    public String getTrafficUrl() {
        return "http://appconfig.example/" + this.code + "/nav/traffic.html";
    }

    public String getOrderingAssistantUrl() {
        return "http://appconfig.example/common/nav/orderingAssistant.html";
    }
    public String getExchangeUrl() {
        return "http://appconfig.example/common/nav/exchange.html";
    }
    public String getUrgencyUrl() {
        return "http://appconfig.example/common/nav/urgency.html";
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List getTopAds() {
        return topAds;
    }

    public List<Banner> getMiddleAds() {
        return middleAds;
    }

    public List getGuides() {
        return guides;
    }

    public List getCategories() {
        return categories;
    }

    public List getTagFilters() {
        return tagFilters;
    }

    public List getHotSearches() {
        return hotSearches;
    }
}
