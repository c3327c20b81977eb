/*
 * Builds a Product from one JSON object, requiring id and name and defaulting the rest.
 */
package com.selritia.emall.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductParser extends JsonParser {
    public Product parseProduct(JSONObject json)
            throws JSONException {
        Product pro = new Product();

        // getString throws JSONException when id or name is missing, so such an item fails instead
        // of yielding a blank product.
        pro.id = json.getString("id");
        pro.imageKey = json.optString("imageKey", "");
        pro.name = json.getString("name");
        pro.price = json.optDouble("price", 0.0);
        // The JSON key is desc, not description.
        pro.description = json.optString("desc", "");
        pro.rate = json.optInt("rate", 0);

        return pro;
    }

    @Override
    public Object parseItem(JSONObject json) throws JSONException {
        return parseProduct(json);
    }
}
