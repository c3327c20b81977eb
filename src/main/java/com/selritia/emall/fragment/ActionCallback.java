/*
 * Single-method callback interface; run takes no arguments and returns nothing.
 */
package com.selritia.emall.fragment;

public interface ActionCallback {
    public void run();
}
