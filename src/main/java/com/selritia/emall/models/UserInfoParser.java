/*
 * Maps a user JSON object to a UserInfo, using empty strings for a missing username, email or id,
 * so absent keys never throw.
 */
package com.selritia.emall.models;

import org.json.JSONObject;

public final class UserInfoParser extends JsonParser {
    @Override
    public Object parseItem(JSONObject json) {
        return parseUserInfo(json);
    }

    public UserInfo parseUserInfo(JSONObject json) {
        UserInfo userInfo = new UserInfo();
        userInfo.username = json.optString("username", "");
        userInfo.email = json.optString("email", "");
        userInfo.id = json.optString("id", "");

        return userInfo;
    }
}
