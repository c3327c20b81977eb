/*
 * Ordered list of conditions owned by one Query. condition starts a new Condition, which adds
 * itself to this list only when its comparison is completed. getConditions returns the live list,
 * so callers that change it change the query.
 */
package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

public class WhereClause {
    final Query query;
    List conditions;

    public WhereClause(Query query) {
        this.query = query;
        conditions = new ArrayList();
    }

    public Condition condition(String field) {
        return new Condition(this, field);
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    public List getConditions() {
        return conditions;
    }

    public WhereClause self() {
        return this;
    }

    public Query getQuery() {
        return query;
    }
}
