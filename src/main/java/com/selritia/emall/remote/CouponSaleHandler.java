/*
 * Handler that turns each what==0 message, whose obj is a coupon id, into a querySalesVolume call
 * on its CouponSaleCountLoader.
 */
package com.selritia.emall.remote;

import android.os.Handler;
import android.os.Message;

/**
 * 一旦该handler被附加到加载线程, 那么这个
 * handler就可以用来排队等待加载的请求
 *
 */
class CouponSaleHandler extends Handler {
    
    final CouponSaleCountLoader owner;
        
    CouponSaleHandler(CouponSaleCountLoader owner) {
        // The no-argument super() binds to the looper of the thread that constructs this handler,
        // and that thread is where querySalesVolume runs.
        super();
        this.owner = owner;
    }
        
    /**
     * 当接收到一个请求messahe时，通过调用
     * querySalesVolume(),过程中产生的长期运行操作将会在
     * 后台线程中运行。
     * 实际上，该该handler是运行在后台线程中的
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            String couponId = msg.obj.toString();
            owner.querySalesVolume(couponId);
        }
    }
}
