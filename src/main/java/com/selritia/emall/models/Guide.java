/*
 * Holds a city guide entry built inside the models package. Its image is kept as a key and turned
 * into a URL only on request.
 */
package com.selritia.emall.models;

import android.widget.ImageView;

import com.selritia.emall.cache.ImageUrls;

public class Guide {
    private String cityCode;
    private String imageKey;
    private String title;
    private String subtitle;
    private String link;

    Guide(String cityCode, String imageKey, String title, String subtitle, String link) {
        this.cityCode = cityCode;
        this.imageKey = imageKey;
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
    }

    /**
     * Delegates to ImageUrls, so an empty key gives an empty string, and a view with a known size
     * adds the w and h parameters.
     */
    public String getImageUrl(ImageView imageView) {
        return ImageUrls.getImageUrl(imageKey, imageView);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return link;
    }
}
