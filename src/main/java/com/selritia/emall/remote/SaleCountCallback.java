package com.selritia.emall.remote;

public interface SaleCountCallback {
    /**
     * The argument that does not apply arrives as an empty string.
     */
    public void onResult(String price, String errorMessage);
}
