/*
 * Immutable pairing of a title with its item list, constructible only inside this package.
 */
package com.selritia.emall.models;

import java.util.List;

public class Section {
    private String title;
    private List items;

    Section(String title, List items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List getItems() {
        return items;
    }
}
