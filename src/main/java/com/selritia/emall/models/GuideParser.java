/*
 * Maps guide JSON objects to Guide instances stamped with the city code given at construction;
 * title is required and throws JSONException when missing, while the other fields default to empty
 * text.
 */
package com.selritia.emall.models;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideParser extends JsonParser {
    private final String code;

    public GuideParser(String cityCode) {
        code = cityCode;
    }

    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseGuide(json);
    }

    public Guide parseGuide(JSONObject json) throws JSONException {
        return new Guide(code, json.optString("imageKey"), json.getString("title"), json.optString("subtitle"), json.optString("link"));
    }
}
