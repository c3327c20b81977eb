/*
 * Optional merchant-id filter of a Query; Query.toString writes merchantId only once setMerchantId
 * has raised the flag, and setMerchantId returns this for chaining.
 */
package com.selritia.emall.models;

public class MerchantFilter {
    final Query query;
    private boolean merchantIdSet;

    private String merchantId;

    public MerchantFilter(Query query) {
        this.query = query;

        merchantIdSet = false;
    }

    public MerchantFilter setMerchantId(String merchantId) {
        merchantIdSet = true;
        this.merchantId = merchantId;
        return this;
    }

    public boolean isMerchantIdSet() {
        return merchantIdSet;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
