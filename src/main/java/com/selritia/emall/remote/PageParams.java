/*
 * Holds paging values and turns them into a JSON object such as {"skip":20,"limit":10}; a JSON
 * error is printed and the object is returned as built so far.
 */
package com.selritia.emall.remote;

import org.json.JSONException;
import org.json.JSONObject;

public class PageParams {
    private int skip;
    private int limit;

    public PageParams(int skip, int limit) {
        this.skip = skip;
        this.limit = limit;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("skip", skip);
            json.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
