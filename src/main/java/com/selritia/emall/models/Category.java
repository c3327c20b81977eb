/*
 * Holds a named, typed group of string items, built only inside the models package. The items list
 * is stored and returned as given.
 */
package com.selritia.emall.models;

import java.util.List;

public class Category {
    private String name;
    private String type;
    private List<String> items;

    Category(String name, String type, List<String> items) {
        this.name = name;
        this.type = type;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<String> getItems() {
        return items;
    }
}
