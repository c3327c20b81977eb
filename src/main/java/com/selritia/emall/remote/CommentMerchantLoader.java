/*
 * Background thread that turns merchant ids into merchant details. requestComment queues an id as
 * a what==0 message, and the CommentHandler on this thread calls processRequest. That method
 * fetches the merchant synchronously and posts a CommentDelivery to callbackHandler, so the
 * listener runs on that handler's thread. handler stays null until onLooperPrepared, so the thread
 * must be started and its looper prepared before requests take effect.
 */
package com.selritia.emall.remote;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.selritia.emall.models.Merchant;

/**
 * 在后台处理上传评价的的请求
 *
 */
public class CommentMerchantLoader extends HandlerThread {
    
    CommentListener listener;//当评价上传完成后, 通知调用者
    
    private Handler callbackHandler; //用于发布结果
    private Handler handler; //用于处理异步的请求
    
    public CommentMerchantLoader(Handler callbackHandler) {
        super("CommentUploadLoader");
        this.callbackHandler = callbackHandler;
    }
    
    /**
     * 在该线程的工作方法
     * 这个方法根据请求的商户Id访问服务器，以取得商户信息。
     * 如果请求失败，则不做任何事情。
     * 如果请求成功，则通过调用onCommentReady 来通知
     * 监听者
     * @param requestId
     */
    final void processRequest(String requestId) {
        try {
            
            /*
             * Obtain the merchant info from remote server.
             */
            Merchant merchant = new MerchantRepository().getMerchant(requestId);
            
            // A null merchant, like a NetworkException, ends the request without notifying the
            // listener.
            if (null == merchant) return;
            
            callbackHandler.post(new CommentDelivery(this, merchant, requestId));
            
        } catch (NetworkException e) {
            Log.e("CommentUploadLoader", " handlerRequest NetworkException", e);
        }
    }
    
    /**
     * 取消请求
     */    
    public void cancel() {
        if (handler != null) {
            // Drops only queued ids; a fetch already running still completes and delivers.
            handler.removeMessages(0);
        }
    }
        
    /**
     * 注册监听器
     * @param listener
     */
    public void setListener(CommentListener listener) {
        this.listener = listener;
    }
    /**
     * 提交请求指定的商户Id的请求
     * 这个方法使得加载线程处于等待状态
     * @param merchantId
     */
    public void requestComment(String merchantId) {
        if (handler != null) {
            // Before the looper is ready, handler is null and the id is dropped instead of queued.
            handler.obtainMessage(0, merchantId).sendToTarget();
        }
    }
    
    /**
     * 一旦HandlerThread 为加载准备好了，那么
     * 我们需要构建用于处理加载请求的Handler
     */
    @Override
    protected void onLooperPrepared() {
        handler = new CommentHandler(this);
    }
}
