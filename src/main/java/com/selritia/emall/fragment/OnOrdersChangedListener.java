/*
 * Single-method callback; ToBePaidOrderFragment calls it after a detail screen returns result 1.
 */
package com.selritia.emall.fragment;

public interface OnOrdersChangedListener {
    public void onOrdersChanged();
}
