/*
 * Builds a Section from a category string and a tag list parsed by HotSearchParser. A missing
 * category or tags array throws JSONException.
 */
package com.selritia.emall.models;

import org.json.JSONException;
import org.json.JSONObject;

public class SectionParser extends JsonParser {
    public Section parseSection(JSONObject json)
            throws JSONException {

        return new Section(json.getString("category"), HotSearchParser.parseList(json.getJSONArray("tags")));
    }

    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseSection(json);
    }
}
