package com.selritia.emall.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class CouponCodeParser extends JsonParser {
    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseCouponCode(json);
    }


    /**
     * couponNo, encrypted and status are all required. A missing one throws JSONException.
     */
    public KeyValueOption parseCouponCode(JSONObject json) throws JSONException {
        KeyValueOption coupon = new KeyValueOption();

        coupon.key = json.getString("couponNo");
        // title holds the "encrypted" field.
        coupon.title = json.getString("encrypted");
        coupon.value = json.getString("status");

        return coupon;
    }
}
