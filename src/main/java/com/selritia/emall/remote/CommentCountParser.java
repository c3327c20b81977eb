/*
 * Turns a reply such as {"count": 12} into the Integer 12 for CommentRepository.countComments.
 * parseItem is the JsonParser hook and simply delegates to parseCount.
 */
package com.selritia.emall.remote;

import com.selritia.emall.models.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class CommentCountParser extends JsonParser {
    final CommentRepository repository;
    
    CommentCountParser(CommentRepository repository) {
        super();
        this.repository = repository;
    }
    
    /**
     * 解析评价数量
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public Integer parseCount(JSONObject jsonObject) throws JSONException {
        // A missing count throws JSONException.
        return jsonObject.getInt("count");
    }

    @Override
    public Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseCount(jsonObject);
    }

}
