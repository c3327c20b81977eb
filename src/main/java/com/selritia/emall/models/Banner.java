/*
 * Holds one banner: its image key, description, link and title. The constructor is
 * package-private, so banners are built only inside the models package, and nothing changes them
 * afterwards.
 */
package com.selritia.emall.models;

public class Banner {
    private String imageKey;
    private String description;
    private String link;
    private String title;

    Banner(String imageKey, String description, String link, String title) {
        this.imageKey = imageKey;
        this.description = description;
        this.link = link;
        this.title = title;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
