/*
 * Maps each banner JSON object to a Banner; imageKey is required and throws JSONException when
 * missing, while description, link and title fall back to empty text.
 */
package com.selritia.emall.models;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerParser extends JsonParser {
    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseBanner(json);
    }

    public Banner parseBanner(JSONObject json) throws JSONException {
        return new Banner(json.getString("imageKey"), json.optString("description"), json.optString("link"),
                json.optString("title"));
    }
}
