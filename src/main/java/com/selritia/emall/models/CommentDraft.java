package com.selritia.emall.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder. setImageKeys stores the given list reference without copying, and imageKeys starts
 * as an empty list, not null.
 */
public class CommentDraft {

    private String content;
    private List imageKeys = new ArrayList();
    private String merchantId;
    private float rate;

    public String getContent() {
        return content;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageKeys(List imageKeys) {
        this.imageKeys = imageKeys;
    }

    public List<String> getImageKeys() {
        return imageKeys;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public float getRate() {
        return rate;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
