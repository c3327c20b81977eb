package com.selritia.emall.remote;

import com.selritia.emall.models.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the nickname string from a JSON object. parseItem delegates to it so updateNickname's
 * getObject returns the nickname. It throws JSONException when the field is missing.
 */
class NicknameParser extends JsonParser<String> {
    final UserHeadImageRepository owner;

    NicknameParser(UserHeadImageRepository owner) {
        this.owner = owner;
    }

    public String parseNickname(JSONObject json) throws JSONException {
        return json.getString("nickname");
    }

    @Override
    public String parseItem(JSONObject json) throws JSONException {
        return parseNickname(json);
    }
}
