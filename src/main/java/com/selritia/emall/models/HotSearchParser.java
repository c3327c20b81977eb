/*
 * Copies a JSON array into a list of strings, keeping their order. A null array gives an empty
 * list.
 */
package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HotSearchParser {
    public static List<String> parseList(JSONArray jsonArray) throws JSONException {
        List<String> result = new ArrayList<String>();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); ++i) {
            result.add(jsonArray.getString(i));
        }
        return result;
    }
}
