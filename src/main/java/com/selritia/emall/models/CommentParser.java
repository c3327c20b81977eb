/*
 * Turns one JSON object into a Comment. Each string field is read with a default, so missing keys
 * give empty strings rather than exceptions. The two date fields go through different helpers:
 * createDate becomes a display string and updateDate a Joda LocalDate. parseItem is the JsonParser
 * hook that routes generic item parsing to parseComment.
 */
package com.selritia.emall.models;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import com.selritia.emall.util.StringUtils;

public final class CommentParser extends JsonParser {
    /**
     * Missing or empty values give null; any other string goes to DateTime.parse, and nothing here catches
     * a failure from it.
     */
    private LocalDate parseDate(JSONObject json, String name) {
        String value = json.optString(name, null);
        return StringUtils.isNotEmpty(value) ? DateTime.parse(value).toLocalDate() : null;
    }

    /**
     * 解析类似 2015-09-25T01:10:23.024Z 这样的时间字符串
     */
    private String parseFormattedDate(JSONObject json, String name) {
        String value = json.optString(name, null);
        Log.d("Comment", "解析时间value: " + value);

        String dateStr = null;
        if (value != null) {

            try {
                // The quoted 'Z' is matched as a literal and not read as a zone, so the UTC zone
                // set next decides how the text is interpreted.
                SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                srcDf.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date srcDate = srcDf.parse(value);

                // No zone is set on this format, so output uses the device's default zone;
                // 2015-09-25T01:10:23.024Z in a UTC+8 zone gives 2015-09-25 09:10:23.
                SimpleDateFormat destDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateStr = destDf.format(srcDate);
                Log.d("Comment", "解析时间 SimpleDateFormat 时间为=: " + dateStr);
            } catch (ParseException e) {
                // Text in any other layout, such as one without milliseconds, is logged and leaves
                // dateStr null, so createDate ends up null.
                Log.e("Comment", " SimpleDateFormat ParseException  ", e);
            }
        }

        return dateStr;
    }

    public Comment parseComment(JSONObject json)
            throws JSONException {
        Comment comment = new Comment();

        comment.content = json.optString("content", "");
        comment.rate = json.optDouble("rate");
        comment.createDate = parseFormattedDate(json, "createDate");
        comment.updateDate = parseDate(json, "updateDate");
        comment.id = json.optString("id", "");
        comment.userId = json.optString("userId", "");
        comment.merchantId = json.optString("merchantId", "");
        comment.avatarImageKey = json.optString("avatarImageKey", "");
        comment.nickname = json.optString("nickname","");

        // optJSONArray gives null when the key is absent or not an array, which leaves imageKeys
        // empty.
        JSONArray images = json.optJSONArray("imageKeys");
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                comment.imageKeys.add(images.getString(i));
            }
        }

        return comment;
    }

    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseComment(json);
    }
}
