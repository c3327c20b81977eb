/*
 * Callback fired when a swipe gesture starts a refresh.
 */
package com.selritia.emall.phoenix;

public interface OnRefreshListener {
    void onRefresh();
}
