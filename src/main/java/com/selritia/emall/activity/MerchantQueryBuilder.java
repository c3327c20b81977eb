/*
 * Collects optional query settings and copies them into a new Query on each buildRequest. Setters
 * and clear methods may be called in any order, and only the values set when buildRequest runs are
 * applied. For example, after setPaging(20, 10) the query skips 20 and limits to 10, and after
 * clearPaging a later build carries no paging at all.
 */
package com.selritia.emall.activity;

import com.selritia.emall.models.Paging;
import com.selritia.emall.models.Query;
import com.selritia.emall.models.WhereClause;

class MerchantQueryBuilder {
    final ProductActivity productActivity;
    /**
     * The flags tell "not set" apart from a value, so page 0 or a null order can still be
     * applied.
     */
    private boolean pagingSet;
    private int offset;
    private int pageSize;
    private String merchantId;
    private boolean orderSet;
    private String order;

    MerchantQueryBuilder(ProductActivity productActivity) {
        this.productActivity = productActivity;
        this.pagingSet = false;
        this.orderSet = false;
    }

    public Query buildRequest() {
        Query query = new Query();
        WhereClause whereClause = query.getWhere();
        Paging paging = query.getPaging();

        // A null merchantId adds no condition, so the query is not filtered by merchant.
        if (this.merchantId != null) {
            whereClause.condition("merchantId").equalTo(this.merchantId);
        }

        if (this.pagingSet) {
            paging.setSkip(this.offset);
            paging.setLimit(this.pageSize);
        }

        if (this.orderSet) {
            paging.setOrder(this.order);
        }
        return query;
    }

    public void setPaging(int offset, int pageSize) {
        this.offset = offset;
        this.pageSize = pageSize;
        this.pagingSet = true;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Offset and pageSize keep their values; only the flag stops them from being applied.
     */
    public void clearPaging() {
        this.pagingSet = false;
    }

    public void setOrder(String order) {
        this.orderSet = true;
        this.order = order;
    }

    public void clearOrder() {
        this.orderSet = false;
    }
}
