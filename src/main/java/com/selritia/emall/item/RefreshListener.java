/*
 * Callback that a RefreshableView invokes when the user releases a far enough pull.
 */
package com.selritia.emall.item;

public interface RefreshListener {
    /**
     * 实现下拉刷新的回调
     */
    void onRefresh();
}
