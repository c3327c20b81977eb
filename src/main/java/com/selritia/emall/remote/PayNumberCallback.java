/*
 * Receives the outcome of a pay number lookup: on success the error message is empty, on failure
 * the pay number is empty.
 */
package com.selritia.emall.remote;

public interface PayNumberCallback {
    public void onResult(String payNumber, String errorMessage);
}
