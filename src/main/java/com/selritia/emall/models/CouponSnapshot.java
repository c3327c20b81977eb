/*
 * Mutable holder for the coupon data kept with an order, namely the merchant id and the start and
 * end of the use-date window. OrderParser fills it through the setters; a field that is never set
 * stays null.
 */
package com.selritia.emall.models;

public class CouponSnapshot {
    private String merchantId;
    private org.joda.time.LocalDate startUseDate;
    private org.joda.time.LocalDate endUseDate;

    public String getMerchantId() {
        return merchantId;
    }

    public void setStartUseDate(org.joda.time.LocalDate startUseDate) {
        this.startUseDate = startUseDate;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public org.joda.time.LocalDate getStartUseDate() {
        return startUseDate;
    }

    public void setEndUseDate(org.joda.time.LocalDate endUseDate) {
        this.endUseDate = endUseDate;
    }

    public org.joda.time.LocalDate getEndUseDate() {
        return endUseDate;
    }

}
