/*
 * Builds an Order and its coupon snapshot from an order JSON object. Most fields are required, and
 * a missing one throws JSONException; only imageKey falls back to empty text.
 */
package com.selritia.emall.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderParser extends JsonParser {

    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseOrder(json);
    }

    /**
     * Returns null when the key is absent; text that is not a date-time makes DateTime.parse throw
     * IllegalArgumentException, which is not caught here.
     */
    private org.joda.time.LocalDate parseDate(JSONObject json, String key) {
        String dateString = json.optString(key, null);
        return (dateString != null) ? org.joda.time.DateTime.parse(dateString).toLocalDate() : null;
    }

    public Order parseOrder(JSONObject json) throws JSONException {
        Order order = new Order();
        order.id = json.getString("id");
        order.orderNumber = json.getString("orderNumber");
        order.name = json.getString("name");
        order.couponId = json.getString("couponId");
        order.purchaseQuantity = json.getInt("purchaseQuantity");
        // The total is unit price times quantity, e.g. couponPrice 12.5 with purchaseQuantity 3
        // gives 37.5.
        order.totalPrice = json.getDouble("couponPrice") * json.getInt("purchaseQuantity");
        order.imageKey = json.optString("imageKey","");
        // An unrecognised label yields a null status rather than an exception.
        order.status = OrderStatus.fromLabel(json.getString("orderStatus"));

        JSONObject couponSnapshot = json.getJSONObject("couponSnapshot");
        order.couponSnapshot = new CouponSnapshot();
        order.couponSnapshot.setMerchantId(couponSnapshot.getString("merchantId"));
        order.couponSnapshot.setStartUseDate(parseDate(couponSnapshot, "startUseDate"));
        order.couponSnapshot.setEndUseDate(parseDate(couponSnapshot, "endUseDate"));
        return order;
    }
}
