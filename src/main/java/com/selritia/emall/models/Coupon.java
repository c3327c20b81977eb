/*
 * Holds one coupon's sale and use dates, prices, purchase limits and rules. The parser in this
 * package writes the package-private fields directly, and callers read them through getters. Image
 * URLs are not stored; they are resolved from imageKey on each call.
 */
package com.selritia.emall.models;

import android.widget.ImageView;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import com.selritia.emall.cache.ImageUrls;

/**
 * Filled directly by CouponParser. quantity stays 0 until setQuantity is called; brandName has no
 * setter, so getBrandName returns null.
 */
public class Coupon {
    String id;
    /**
     * 商品摘要图片Key
     */
    String imageKey;

    String name;
    String description;
    double price;
    double originalPrice;
    String currency;
    int minPurchaseQuantity;
    int maxPurchaseQuantity;
    /**
     * Sell dates and use dates are separate ranges; only the use range has getters.
     */
    LocalDate startSellDate;
    LocalDate endSellDate;
    LocalDate startUseDate;
    LocalDate endUseDate;
    String scope;
    String usageRule;
    String merchantId;
    int status;

    /**
     * Create Time
     */
    LocalDateTime createDate;
    /**
     * Updated at Time
     */
    LocalDateTime updateDate;

    private int quantity;
    private String brandName;


    Coupon() {
    }

    public String getId() {
        return id;
    }

    /**
     * Passes the stored key and the target view to ImageUrls on every call, so nothing is cached
     * in the coupon.
     */
    public String getImageUrl(ImageView imageView) {
        return ImageUrls.getImageUrl(imageKey, imageView);
    }

    /**
     * The only public mutator; every other field can change only from within this package.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public LocalDate getStartUseDate() {
        return startUseDate;
    }

    public LocalDate getEndUseDate() {
        return endUseDate;
    }

    public String getScope() {
        return scope;
    }

    public String getUsageRule() {
        return usageRule;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
