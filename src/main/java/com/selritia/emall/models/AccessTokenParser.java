/*
 * Turns a token JSON object into an AccessToken, defaulting a missing id or userId to an empty
 * string and a missing ttl to zero.
 */
package com.selritia.emall.models;

import android.util.Log;

import org.json.JSONObject;

public final class AccessTokenParser extends JsonParser {
    @Override
    public Object parseItem(JSONObject json) {
        return parseAccessToken(json);
    }

    /**
     * Returns null when the key is absent or its text cannot be parsed as a date-time; a parse
     * failure is logged as a warning instead of thrown, so one bad timestamp does not stop the
     * token from being built.
     */
    private org.joda.time.LocalDateTime parseDate(JSONObject json, String key) {
        String dateString = json.optString(key, null);
        try {
            return (dateString != null) ? org.joda.time.DateTime.parse(dateString).toLocalDateTime() : null;
        } catch (IllegalArgumentException e) {
            Log.w("AccessToken", "解析时间错误: " + dateString);
            return null;
        }
    }

    public AccessToken parseAccessToken(JSONObject json) {
        AccessToken token = new AccessToken();
        token.id = json.optString("id", "");
        token.ttl = json.optLong("ttl", 0);
        token.created = parseDate(json, "created");
        token.userId = json.optString("userId","");

        return token;
    }
}
