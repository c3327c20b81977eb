/*
 * Holds a key, title and value set from within the package; only key and value have getters.
 */
package com.selritia.emall.models;

public class KeyValueOption {
    String key;
    String title;
    String value;

    KeyValueOption() {
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
