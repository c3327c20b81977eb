/*
 * Builds a CityConfig from a city JSON object: code, name and enable are required, coordinates and
 * woeid default to zero, and then banner, guide, category, tag-filter and hot-search lists are
 * parsed from nested arrays.
 */
package com.selritia.emall.models;

import org.json.JSONException;
import org.json.JSONObject;

public class CityConfigParser extends JsonParser {
    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseCityConfig(json);
    }

    public CityConfig parseCityConfig(JSONObject json) throws JSONException {
        CityConfig cityConfig = new CityConfig(json.getString("code"), json.getString("name"),
                json.optDouble("latitude", 0), json.optDouble("longtitude", 0),
                json.optLong("woeid", 0), json.getBoolean("enable"));
        // optString yields empty text when a key is missing, so the ads lists are parsed only when
        // an ads value exists, and each sub-list only when its own key exists; otherwise the
        // fields keep their empty defaults.
        if (com.selritia.emall.util.StringUtils.isNotEmpty(json.optString("ads", ""))) {
            if (com.selritia.emall.util.StringUtils.isNotEmpty(json.getJSONObject("ads").optString("top", ""))) {
                cityConfig.topAds = new BannerParser().parseListAt(json, "ads.top");
            }

            if (com.selritia.emall.util.StringUtils.isNotEmpty(json.getJSONObject("ads").optString("middle", ""))) {
                cityConfig.middleAds = new BannerParser().parseListAt(json, "ads.middle");
            }

        }
        if (com.selritia.emall.util.StringUtils.isNotEmpty(json.optString("guides", ""))) {
            // The guide parser receives the city code so that each Guide it builds carries it.
            cityConfig.guides = new GuideParser(cityConfig.getCode()).parseListAt(json, "guides");
        }

        // Unlike ads and guides these keys are read unconditionally, so a missing allCategory or
        // tagFilters array makes parseListAt throw JSONException.
        cityConfig.categories = new CategoryParser().parseListAt(json, "allCategory");
        cityConfig.tagFilters = new SectionParser().parseListAt(json, "tagFilters");
        cityConfig.hotSearches = HotSearchParser.parseList(json.optJSONArray("hotSearch"));

        return cityConfig;
    }
}
