package com.selritia.emall.models;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser2 extends JsonParser {
    public Section parseCategory(JSONObject json)
            throws JSONException {

        // Both "category" and "tags" are required; a missing key throws JSONException instead of
        // giving an empty section.
        Section section = new Section(json.getString("category"), HotSearchParser.parseList(json.getJSONArray("tags")));

        return section;
    }

    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseCategory(json);
    }
}
