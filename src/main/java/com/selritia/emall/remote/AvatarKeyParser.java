/*
 * Reads the avatarImageKey string from a JSON object. parseItem delegates to it so a request's
 * getObject returns the key. It throws JSONException when the field is missing.
 */
package com.selritia.emall.remote;

import com.selritia.emall.models.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarKeyParser extends JsonParser<String> {
    final UserHeadImageRepository owner;

    AvatarKeyParser(UserHeadImageRepository owner) {
        this.owner = owner;
    }

    public String parseAvatarKey(JSONObject json) throws JSONException {
        return json.getString("avatarImageKey");
    }

    @Override
    public String parseItem(JSONObject json) throws JSONException {
        return parseAvatarKey(json);
    }
}
