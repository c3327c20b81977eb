package com.selritia.emall.activity;

import com.selritia.emall.models.Paging;
import com.selritia.emall.models.Query;
import com.selritia.emall.models.WhereClause;

/**
 * Builds a Query from the set values. Unset parts are left as Query creates them.
 */
class MerchantQueryBuilder {
    final ProductActivity productActivity;
    /**
     * The flags tell "not set" apart from a value, so page 0 or a null keyword can still be
     * applied.
     */
    private boolean pagingSet;
    private int pageIndex;
    private int pageSize;
    private String merchantId;
    private boolean keywordSet;
    private String keyword;

    MerchantQueryBuilder(ProductActivity productActivity) {
        this.productActivity = productActivity;
        this.pagingSet = false;
        this.keywordSet = false;
    }

    public Query buildRequest() {
        Query query = new Query();
        WhereClause whereClause = query.getWhere();
        Paging paging = query.getPaging();

        // A null merchantId adds no merchant filter.
        if (this.merchantId != null) {
            whereClause.condition("merchantId").equalTo(this.merchantId);
        }

        if (this.pagingSet) {
            paging.setSkip(this.pageIndex);
            paging.setLimit(this.pageSize);
        }

        if (this.keywordSet) {
            paging.setOrder(this.keyword);
        }
        return query;
    }

    public void setPaging(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.pagingSet = true;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Keeps the stored numbers; buildRequest ignores them until setPaging is called again.
     */
    public void clearPaging() {
        this.pagingSet = false;
    }

    public void setKeyword(String keyword) {
        this.keywordSet = true;
        this.keyword = keyword;
    }

    public void clearKeyword() {
        this.keywordSet = false;
    }
}
