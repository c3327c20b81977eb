/*
 * Root of a small fluent query builder that serializes to a JSON filter string. The constructor
 * creates one where clause, one paging, one tag-and-city filter and one merchant filter, each
 * holding a back-reference to this query. Callers configure these parts through the getters, and
 * toString then turns whatever was set into a single JSON object.
 */
package com.selritia.emall.models;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Query {

    private WhereClause where;
    private Paging paging;
    private CityTagFilter cityTags;
    private MerchantFilter merchantFilter;

    public Query() {
        where = new WhereClause(this);
        paging = new Paging(this);
        cityTags = new CityTagFilter(this);
        merchantFilter = new MerchantFilter(this);
    }

    public WhereClause getWhere() {
        return where;
    }

    public boolean isWhereEmpty() {
        return where.isEmpty();
    }

    public Paging getPaging() {
        return paging;
    }

    public CityTagFilter getCityTags() {
        return cityTags;
    }

    public MerchantFilter getMerchantFilter() {
        return merchantFilter;
    }

    /**
     * For one like condition on name and setLimit(10) this gives an object with where {name:
     * {like: value}}, skip 0 and limit 10; parts that were never configured are left out.
     */
    @Override
    public String toString() {
        String result;
        try {
            JSONObject root = new JSONObject();
            if (!where.isEmpty()) {
                JSONObject whereObj = new JSONObject();
                // Conditions sharing a field overwrite each other, because a later put replaces
                // the earlier key.
                for (Condition condition : (List<Condition>) where.getConditions()) {
                    switch (condition.operator) {
                        case EQ:
                            whereObj.put(condition.field, condition.value);
                            break;
                        case LIKE:
                            whereObj.put(condition.field, new JSONObject().put("like", condition.value));
                            break;
                        // The value here is the NearCondition stored by withMaxDistance, which is
                        // the only call that adds a NEAR condition to the list.
                        case NEAR:
                            NearCondition nc = (NearCondition) condition.value;
                            // Longitude comes first in the point array, e.g. [121.47, 31.23].
                            JSONObject nearObject = new JSONObject().put("xnear", new JSONArray(Arrays.asList(nc.longitude, nc.latitude)));
                            if (nc.maxDistance > 0) {
                                nearObject.put("maxDistance", nc.maxDistance);
                            }
                            whereObj.put(condition.field, nearObject);
                            break;
                    }
                }
                root.put("where", whereObj);
            }
            if (paging.isPagingSet()) {
                root.put("skip", paging.getSkip());
                root.put("limit", paging.getLimit());
                if (paging.isOrderSet()) {
                    root.put("order", paging.getOrder());
                }
            }
            if (cityTags.isCityTagSet()) {
                // The single tag is wrapped in an inq list, giving tags {inq: [tag]} next to the
                // city.
                root.put("tags", new JSONObject().put("inq", new JSONArray(Arrays.asList(cityTags.getTag()))));
                root.put("city", cityTags.getCity());
            }
            if (merchantFilter.isMerchantIdSet()) {
                root.put("merchantId", merchantFilter.getMerchantId());
            }
            result = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
