/*
 * Runnable that carries one coupon's sales volume. When run on the thread it was posted to, it
 * passes the id and the volume to the loader's listener as it is at that moment.
 */
package com.selritia.emall.remote;

/**
 * 
 * 向主线程提交卡券销量结果
 *
 */
class CouponSalesNotifier implements Runnable {
    
    final CouponSaleCountLoader outer;
    final String couponId;
    final int salesVolume;
    
    CouponSalesNotifier(CouponSaleCountLoader outer, String couponId, int salesVolume) {
        this.outer = outer;
        this.couponId = couponId;
        this.salesVolume = salesVolume;
    }
        
    @Override
    public void run() {
        outer.listener.onSalesVolume(couponId, salesVolume);
    }
}
