/*
 * Holds one review as filled in by CommentParser, which writes the package-private fields
 * directly. The constructor is package-private, so instances come only from within this package,
 * and callers read them through getters.
 */
package com.selritia.emall.models;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class Comment {
    String content;
    /**
     * Set with optDouble and no fallback, so a missing or non-numeric rate gives NaN rather than
     * null.
     */
    Double rate;
    /**
     * Already formatted as yyyy-MM-dd HH:mm:ss in the device's default zone, or null when absent
     * or unparseable.
     */
    String createDate;
    /**
     * Updated at Time
     */
    LocalDate updateDate;
    String id;
    /**
     * commentor user id
     */
    String userId;
    String merchantId;
    String avatarImageKey;
    String nickname;
    /**
     * 图像列表
     */
    ArrayList imageKeys = new ArrayList();

    Comment() {

    }

    public Double getRate() {
        return rate;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getAvatarImageKey() {
        return avatarImageKey;
    }

    public String getNickname() {
        return nickname;
    }


    public ArrayList getImageKeys() {
        return imageKeys;
    }


}
