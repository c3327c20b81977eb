/*
 * Turns one JSON object into a Category. name, type and the items array are all required, so a
 * missing key throws JSONException.
 */
package com.selritia.emall.models;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser extends JsonParser<Category> {
    @Override
    public Category parseItem(JSONObject json) throws JSONException {
        return new Category(json.getString("name"), json.getString("type"), HotSearchParser.parseList(json.getJSONArray("items")));
    }
}
