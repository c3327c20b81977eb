/*
 * Builds a Coupon from a coupon JSON object, defaulting most text to empty strings and numbers to
 * zero, with merchantId required. Sell and use dates are read as calendar dates and create and
 * update stamps as date-times, each becoming null when its key is absent. A malformed sell or use
 * date throws, while a malformed create or update stamp is only logged.
 */
package com.selritia.emall.models;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public final class CouponParser extends JsonParser {
    /**
     * Unlike parseLocalDateTime, an IllegalArgumentException from DateTime.parse is not caught here and
     * propagates out of parseCoupon.
     */
    private LocalDate parseLocalDate(JSONObject json, String name) {
        String s = json.optString(name, null);
        // DateTime.parse keeps the offset written in the text, so the date is taken in that offset
        // rather than the device zone, and any time of day is dropped.
        return (s != null) ? DateTime.parse(s).toLocalDate() : null;
    }

    private LocalDateTime parseLocalDateTime(JSONObject json, String name) {
        String s = json.optString(name, null);
        if (s != null) {
            try {
                return DateTime.parse(s).toLocalDateTime();
            } catch (IllegalArgumentException e) {
                // Do not blow up for illegal date time.
                Log.w("Coupon", "解析时间错误: " + s);
            }
        }
        // Reached both for an absent key and after a logged parse failure, so callers cannot tell
        // the two cases apart.
        return null;
    }

    public Coupon parseCoupon(JSONObject json)
            throws JSONException {
        Coupon coupon = new Coupon();

        coupon.id = json.optString("id", "");
        coupon.imageKey = json.optString("imageKey", "");
        coupon.name = json.optString("name", "");
        coupon.description = json.optString("description", "");
        // optDouble returns 0.0 when a price is absent or not numeric.
        coupon.price = json.optDouble("price", 0.0);
        coupon.originalPrice = json.optDouble("originalPrice", 0.0);
        coupon.currency = json.optString("currency", "");
        // A missing or non-numeric quantity becomes 0; nothing here checks that the minimum does
        // not exceed the maximum.
        coupon.minPurchaseQuantity = json.optInt("minPurchaseQuantity", 0);
        coupon.maxPurchaseQuantity = json.optInt("maxPurchaseQuantity", 0);
        coupon.startSellDate = parseLocalDate(json, "startSellDate");
        coupon.endSellDate = parseLocalDate(json, "endSellDate");
        coupon.startUseDate = parseLocalDate(json, "startUseDate");
        coupon.endUseDate = parseLocalDate(json, "endUseDate");
        coupon.scope = json.optString("scope", "");
        coupon.usageRule = json.optString("usageRule", "");
        coupon.createDate = parseLocalDateTime(json, "createDate");
        coupon.updateDate = parseLocalDateTime(json, "updateDate");
        coupon.status = json.optInt("status", 0);
        // A missing merchantId throws JSONException, so no Coupon is returned for such input.
        coupon.merchantId = json.getString("merchantId");

        return coupon;
    }

    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseCoupon(json);
    }
}
