/*
 * Paging and sort settings of a Query. Setting either skip or limit marks paging as set, and
 * Query.toString then writes both, so an unset one goes out as 0; e.g. setLimit(20) alone gives
 * skip 0 and limit 20. Order is written only when paging is also set.
 */
package com.selritia.emall.models;

public class Paging {
    final Query query;
    private boolean pagingSet;
    private boolean orderSet;

    private int skip;
    private int limit;
    private String order;

    public Paging(Query query) {
        this.query = query;

        pagingSet = false;
        orderSet = false;
    }

    public Paging setLimit(int limit) {
        this.limit = limit;
        pagingSet = true;
        return this;
    }

    public Paging setOrder(String order) {
        orderSet = true;
        this.order = order;
        return this;
    }

    public boolean isPagingSet() {
        return pagingSet;
    }

    public Paging setSkip(int skip) {
        this.skip = skip;
        pagingSet = true;
        return this;
    }

    public boolean isOrderSet() {
        return orderSet;
    }

    public int getSkip() {
        return skip;
    }

    public int getLimit() {
        return limit;
    }

    public String getOrder() {
        return order;
    }
}
