/*
 * Callback receiving a coupon's id together with its loaded sales volume.
 */
package com.selritia.emall.remote;

/**
 * 在这里描述成功加载卡券销量的回调函数
 *
 */
public interface CouponSalesListener {
    
    void onSalesVolume(String couponId, int salesVolume);
}
