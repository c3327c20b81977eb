/*
 * Holds one product summary written by ProductParser. getImageUrl resolves the image key through
 * ImageUrls on each call instead of storing a URL.
 */
package com.selritia.emall.models;

import com.selritia.emall.cache.ImageUrls;

public class Product {
    String id;
    /**
     * 商品摘要图片Key
     */
    String imageKey;

    String name;
    double price;
    String description;
    /**
     * 评分
     */
    int rate;

    Product() {
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return ImageUrls.getImageUrl(imageKey);
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public int getRate() {
        return rate;
    }
}
