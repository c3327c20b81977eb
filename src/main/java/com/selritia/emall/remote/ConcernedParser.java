/*
 * Reads the beConcerned flag from the follow-status reply for MerchantRepository.isConcerned and
 * returns it as a Boolean. parseItem is the JsonParser hook and delegates to parseConcerned.
 */
package com.selritia.emall.remote;

import com.selritia.emall.models.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class ConcernedParser extends JsonParser{
    final MerchantRepository repository;
    
    ConcernedParser(MerchantRepository repository) {
        super();
        this.repository = repository;
    }
    
    /**
     * 解析用户是否关注该商户
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public Boolean parseConcerned(JSONObject jsonObject) throws JSONException {
        // getBoolean also accepts the strings "true" and "false" in any case; a missing or other
        // value throws JSONException.
        return jsonObject.getBoolean("beConcerned");
    }
    
    
    @Override
    public Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseConcerned(jsonObject);
    }

}
