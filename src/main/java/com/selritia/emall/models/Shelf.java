package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder. setItems stores the given list reference without copying, and items starts as an
 * empty list, not null.
 */
public class Shelf {

    private String title;
    private List items = new ArrayList();
    private String url;
    private float score;

    public String getTitle() {
        return title;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getScore() {
        return score;
    }

    public String getUrl() {
        return url;
    }
}
