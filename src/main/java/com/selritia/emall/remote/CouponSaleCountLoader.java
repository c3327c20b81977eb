package com.selritia.emall.remote;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class CouponSaleCountLoader extends HandlerThread {
    
    /**
     * Must be set before results arrive. CouponSalesNotifier calls it without a null check.
     */
    CouponSalesListener listener;
    
    private Handler callbackHandler; //用于发布结果
    private Handler handler; //用于处理异步的请求
    
    public CouponSaleCountLoader(Handler callbackHandler) {
        super("CouponSaleCountLoader");
        this.callbackHandler = callbackHandler;
    }
    
    
    final void querySalesVolume(String couponId) {
        
        try {
            
            // On NetworkException nothing is posted, so the listener never hears about that
            // coupon.
            int salesVolume = new CouponRepository().getCouponSalesVolume(couponId);
            Log.e("AAAA", " handlerRequest getSalesVolume=" + salesVolume);
            
            callbackHandler.post(new CouponSalesNotifier(this, couponId, salesVolume));
            
        } catch (NetworkException e) {
            Log.e("AAAA", " handlerRequest NetworkException", e);
        }
        
    }
    
    /**
     * 取消加载请求
     */    
    public void cancel() {
        // Removes queued lookups only. One in progress still posts its volume. Before
        // onLooperPrepared no lookup can have been queued, so there is nothing to remove.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
        
    
    public void setListener(CouponSalesListener listener) {
        this.listener = listener;
    }
    /**
     * 提交请求指定的卡券Id的请求
     * 这个方法使得加载线程处于等待状态
     * @param couponId
     */
    public void requestSalesVolume(String couponId) {
        // handler exists only after onLooperPrepared, so earlier requests are dropped.
        if (handler != null) {
            handler.obtainMessage(0, couponId).sendToTarget();
        }
    }
    
    /**
     * 一旦HandlerThread 为加载准备好了，那么
     * 我们需要构建用于处理加载请求的Handler
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onLooperPrepared() {
        handler = new CouponSaleHandler(this);
    }
}
