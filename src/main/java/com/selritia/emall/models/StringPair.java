/*
 * Immutable two-string value; first and second are set once by the constructor and only read
 * afterwards.
 */
package com.selritia.emall.models;

/**
 * 纯字符串对
 */
public class StringPair {
    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
