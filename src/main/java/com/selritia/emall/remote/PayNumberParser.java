package com.selritia.emall.remote;

import com.selritia.emall.models.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class PayNumberParser extends JsonParser<String> {
    final OrderRepository repository;

    PayNumberParser(OrderRepository repository) {
        this.repository = repository;
    }

    /**
     * Throws JSONException when payNumber is missing, so callers see a parse error, not an empty
     * string.
     */
    public String parsePayNumber(JSONObject json) throws JSONException {
        return json.getString("payNumber");
    }

    @Override
    public String parseItem(JSONObject json) throws JSONException {
        return parsePayNumber(json);
    }
}
