/*
 * Handler that turns each what==0 message carrying a File into an ImageUploadLoader.uploadImage
 * call.
 */
package com.selritia.emall.remote;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 一旦该handler被附加到加载线程, 那么这个
 * handler就可以用来排队等待加载的请求
 *
 */
class UploadHandler extends Handler {
    
    final ImageUploadLoader owner;
        
    UploadHandler(ImageUploadLoader owner) {
        // super() binds to the creating thread's looper. ImageUploadLoader builds this handler in
        // onLooperPrepared on its own thread, so uploads run there.
        super();
        this.owner = owner;
    }
        
    /**
     * 当接收到一个请求messahe时，通过调用
     * uploadImage(),过程中产生的长期运行操作将会在
     * 后台线程中运行。
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            
            File file = (File)msg.obj;
            owner.uploadImage(file);
            
        }
    }
}
