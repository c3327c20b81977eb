package com.selritia.emall.models;

/**
 * The validity dates stay null when the order JSON omits them, so check for null before use.
 */
public class CouponSnapshot {
    private String merchantId;
    private b.a.a.r startUseDate;
    private b.a.a.r endUseDate;

    public String getMerchantId() {
        return merchantId;
    }

    public void setStartUseDate(b.a.a.r startUseDate) {
        this.startUseDate = startUseDate;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public b.a.a.r getStartUseDate() {
        return startUseDate;
    }

    public void setEndUseDate(b.a.a.r endUseDate) {
        this.endUseDate = endUseDate;
    }

    public b.a.a.r getEndUseDate() {
        return endUseDate;
    }

}
