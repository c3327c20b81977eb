/*
 * Handler on the loader thread that turns each what==0 message, whose obj is a merchant id, into a
 * CommentMerchantLoader.processRequest call.
 */
package com.selritia.emall.remote;

import android.os.Handler;
import android.os.Message;

/**
 * 一旦该handler被附加到加载线程, 那么这个
 * handler就可以用来排队等待加载的请求
 *
 */
class CommentHandler extends Handler {
    
    final CommentMerchantLoader owner;
        
    CommentHandler(CommentMerchantLoader owner) {
        // The no-argument super() binds to the creating thread's looper. The loader builds this
        // handler in onLooperPrepared on its own thread, so requests are processed there.
        super();
        this.owner = owner;
    }
        
    /**
     * 当接收到一个请求messahe时，通过调用
     * processRequest(),过程中产生的长期运行操作将会在
     * 后台线程中运行。
     */
    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == 0) {
            String requestId = msg.obj.toString();
            owner.processRequest(requestId);
        }
    }
}
