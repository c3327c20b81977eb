/*
 * Plain mutable holder for a product filter: id, name, image key, a price range and lists of items
 * and tags. Prices default to 0 and text fields to null until set, and no setter checks that
 * minPrice stays at or below maxPrice.
 */
package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

public class ProductFilter {
    private String id;
    private String name;
    private String imageKey;
    private double minPrice;
    private double maxPrice;
    /**
     * Both lists start empty; setItems and setTags replace them with the caller's list rather than
     * copying it, and the getters return that same list.
     */
    private List items = new ArrayList<>();
    private List tags = new ArrayList<>();

    public List getTags() {
        return tags;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public List getItems() {
        return items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
