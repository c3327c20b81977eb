/*
 * Second step of a near condition: it holds the point, and withMaxDistance stores the radius,
 * makes itself the condition's value and appends that condition to its clause.
 */
package com.selritia.emall.models;

public class NearCondition {
    final Condition condition;
    final double longitude;
    final double latitude;
    /**
     * Stays 0 unless withMaxDistance sets it, and Query.toString writes it only when it is above
     * zero.
     */
    double maxDistance;

    public NearCondition(Condition condition, double longitude, double latitude) {
        this.condition = condition;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public WhereClause withMaxDistance(double distance) {
        maxDistance = distance;
        condition.value = this;
        condition.where.conditions.add(condition);
        return condition.where;
    }
}
