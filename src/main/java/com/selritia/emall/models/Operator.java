/*
 * Comparison kinds a Condition can hold; Query.toString serializes each one differently.
 */
package com.selritia.emall.models;

enum Operator {
    EQ, LIKE, NEAR
}
