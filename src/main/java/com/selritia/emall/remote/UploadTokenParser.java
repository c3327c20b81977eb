package com.selritia.emall.remote;

import com.selritia.emall.models.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the uploadtoken string from a JSON object. parseItem delegates to it so getUploadToken's
 * getObject returns the token. It throws JSONException when the field is missing.
 */
class UploadTokenParser extends JsonParser<String> {
    final UserHeadImageRepository owner;

    UploadTokenParser(UserHeadImageRepository owner) {
        this.owner = owner;
    }

    public String parseUploadToken(JSONObject json) throws JSONException {
        return json.getString("uploadtoken");
    }

    @Override
    public String parseItem(JSONObject json) throws JSONException {
        return parseUploadToken(json);
    }
}
