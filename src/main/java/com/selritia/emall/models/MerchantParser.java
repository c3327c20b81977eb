/*
 * Builds a Merchant from a merchant JSON object. id, name, status and the tags array are required
 * and throw JSONException when missing. Other scalar fields fall back to empty text or zero, and
 * coordinates and image keys are read only when present.
 */
package com.selritia.emall.models;

import com.selritia.emall.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MerchantParser extends JsonParser {
    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseMerchant(json);
    }

    public Merchant parseMerchant(JSONObject json) throws JSONException {
        Merchant merchant = new Merchant();

        merchant.id = json.getString("id");
        merchant.name = json.getString("name");
        merchant.chnName = json.optString("chnName", "");
        merchant.status = json.getInt("status");
        merchant.telephone = json.optString("telephone","");
        merchant.address = json.optString("address","");
        merchant.city = json.optString("city", "");
        merchant.district = json.optString("district", "");
        merchant.zone = json.optString("zone", "");

        // Tags are appended in array order to the list the Merchant already holds.
        JSONArray jsonArrayTags = json.getJSONArray("tags");
        for (int tag = 0; tag < jsonArrayTags.length(); tag++) {
            merchant.tags.add(jsonArrayTags.getString(tag));
        }

        merchant.rate = json.optDouble("rate", 0);
        merchant.avPrice = json.optDouble("avPrice", 0);
        merchant.imageKey = json.optString("imageKey", "");
        merchant.rateLevel = json.optInt("rate", 0);
        merchant.styleDesc = json.optString("styleDesc", "");
        merchant.distance = json.optDouble("distance", 0);
        // optString returns empty text when geolocation is missing, so the coordinates keep their
        // 360 defaults; when present it must be an object whose coordinates array holds longitude
        // first and latitude second, e.g. [121.47, 31.23].
        if (StringUtils.isNotEmpty(json.optString("geolocation", ""))) {
            JSONArray jsonArray = json.getJSONObject("geolocation").getJSONArray("coordinates");
            merchant.longitude = jsonArray.getDouble(0);
            merchant.latitude = jsonArray.getDouble(1);
        }
        // Uses the same presence test for imageKeys; a value that is present must be an array,
        // otherwise getJSONArray throws.
        if (StringUtils.isNotEmpty(json.optString("imageKeys", ""))) {
            JSONArray jsonArray = json.getJSONArray("imageKeys");
            for (int image = 0; image < jsonArray.length(); image++) {
                merchant.imageKeys.add(jsonArray.getString(image));
            }
        }
        return merchant;
    }
}
