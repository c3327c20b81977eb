/*
 * Maps a profile JSON object to a UserProfile, using empty strings for a missing nickname or
 * avatarImageKey, so absent keys never throw.
 */
package com.selritia.emall.models;

import org.json.JSONObject;

public final class UserProfileParser extends JsonParser {
    @Override
    public Object parseItem(JSONObject json) {
        return parseUserProfile(json);
    }

    public UserProfile parseUserProfile(JSONObject json) {
        UserProfile userProfile = new UserProfile();
        userProfile.avatarImageKey = json.optString("avatarImageKey", "");
        userProfile.nickname = json.optString("nickname", "");

        return userProfile;
    }
}
