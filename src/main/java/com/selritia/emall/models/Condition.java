/*
 * One field test in a WhereClause built fluently: equalTo and like record the operator and value,
 * append this condition to the clause and return the clause for further chaining.
 */
package com.selritia.emall.models;

public class Condition {
    final WhereClause where;
    final String field;

    Operator operator;
    Object value;

    public Condition(WhereClause whereClause, String field) {
        where = whereClause;
        this.field = field;
    }

    public WhereClause equalTo(Object value) {
        operator = Operator.EQ;
        this.value = value;
        where.conditions.add(this);
        return where;
    }

    /**
     * Only sets the operator; the condition joins the clause when NearCondition.withMaxDistance is
     * called, so stopping after near adds nothing to the query.
     */
    public NearCondition near(double longitude, double latitude) {
        operator = Operator.NEAR;
        return new NearCondition(this, longitude, latitude);
    }

    public WhereClause like(Object pattern) {
        operator = Operator.LIKE;
        this.value = pattern;
        where.conditions.add(this);
        return where;
    }
}
