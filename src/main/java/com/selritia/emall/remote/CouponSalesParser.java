/*
 * Parses the salesVolume reply for CouponRepository.getCouponSalesVolume and returns the volume
 * field as an Integer. parseItem is the JsonParser hook and delegates to parseVolume.
 */
package com.selritia.emall.remote;

import com.selritia.emall.models.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class CouponSalesParser extends JsonParser {
    final CouponRepository repository;
    
    CouponSalesParser(CouponRepository repository) {
        super();
        this.repository = repository;
    }
    
    /**
     * 解析卡券销量
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public Integer parseVolume(JSONObject jsonObject) throws JSONException {
        // A missing or non-numeric volume throws JSONException; a fractional value such as 12.9 is
        // truncated to 12.
        return jsonObject.getInt("volume");
    }
    
    @Override
    public Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseVolume(jsonObject);
    }
    
}
