/*
 * Base class for the item parsers: a subclass converts one JSON object, and this class turns
 * arrays, or arrays reached through a key path, into lists in array order.
 */
package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser<T> {

    public List<T> parseList(JSONArray jsonArray) throws JSONException {
        // A failing item throws at once, so no partial list is returned.
        List result = new ArrayList();
        for (int i = 0; i < jsonArray.length(); ++i) {
            result.add(parseItem(jsonArray.getJSONObject(i)));
        }
        return result;
    }

    // path is a dot-separated chain of object keys ending in the array key, e.g. "ads.top"
    public List<T> parseListAt(JSONObject json, String path) throws JSONException {
        // With a single key such as allCategory the loop below is skipped and the array is read
        // straight from json.
        String[] keys = path.split("\\.");
        JSONObject current = json;
        for (int i = 0; i < keys.length - 1; ++i) {
            current = current.getJSONObject(keys[i]);
        }
        return parseList(current.getJSONArray(keys[keys.length - 1]));
    }

    public abstract T parseItem(JSONObject json) throws JSONException;
}
