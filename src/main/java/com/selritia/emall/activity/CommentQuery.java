package com.selritia.emall.activity;

import com.selritia.emall.models.MerchantFilter;
import com.selritia.emall.models.Paging;
import com.selritia.emall.models.Query;
import com.selritia.emall.models.WhereClause;

/**
 * Mutable query state for the comment screen. Paging and order reach the built Query only after
 * their setters, and the clear methods drop them again.
 */
class CommentQuery {

    final CommentDetailActivity activity;

    private String merchantId;
    private String order;
    private int offset;
    private int pageSize;
    private boolean hasPaging;
    private boolean hasOrder;

    CommentQuery(CommentDetailActivity activity) {
        this.activity = activity;
        hasPaging = false;
        hasOrder = false;
    }

    /**
     * Builds a fresh Query on each call, so later setter calls do not change a Query already
     * returned.
     */
    public Query buildQuery() {
        Query query = new Query();
        WhereClause where = query.getWhere();
        Paging paging = query.getPaging();
        if (merchantId != null) {
            where.condition("merchantId").equalTo(merchantId);
        }

        if (hasPaging) {
            // offset is passed unchanged as the skip count. For example, setPaging(20, 10)
            // skips 20 rows and returns at most 10.
            paging.setSkip(offset);
            paging.setLimit(pageSize);
        }

        if (hasOrder) {
            paging.setOrder(order);
        }
        return query;
    }

    /**
     * Carries only the merchant filter. Paging and order are ignored, so the count covers every
     * matching comment.
     */
    public Query buildCountQuery() {
        Query query = new Query();
        MerchantFilter filter = query.getMerchantFilter();

        if (merchantId != null) {
            filter.setMerchantId(merchantId);
        }

        return query;
    }

    public void clearPaging() {
        hasPaging = false;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPaging(int offset, int pageSize) {
        this.offset = offset;
        this.pageSize = pageSize;
        hasPaging = true;
    }


    public void clearOrder() {
        hasOrder = false;
    }

    public void setOrder(String order) {
        hasOrder = true;
        this.order = order;
    }


}
