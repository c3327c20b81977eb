/*
 * Background thread that uploads image files. requestUpload queues a file as a what==0 message,
 * and the UploadHandler on this thread calls uploadImage. That method gets an upload token,
 * uploads the file under a random key and posts an UploadResultNotifier to callbackHandler. The
 * listener then receives the file name and the returned key on that handler's thread. handler is
 * created only in onLooperPrepared, so requests made earlier are dropped.
 */
package com.selritia.emall.remote;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.selritia.emall.util.StringUtils;

import java.io.File;
import java.util.UUID;

/**
 * 上传图片时需要用于处理上传图片请求的HandlerThread
 *
 */
public class ImageUploadLoader extends HandlerThread {
    
    UploadListener listener;
    
    private Handler callbackHandler; //用于发布结果
    private Handler handler; //用于处理异步的请求
    
    public ImageUploadLoader(Handler callbackHandler) {
        super("CommentUploadLoader");
        this.callbackHandler = callbackHandler;
    }
    
    /**
     * 正在该线程工作的方法
     * @param file
     */
    final void uploadImage(File file) {
        
        try {
            // A fresh token is fetched for each file; an empty token ends the request without
            // notifying anyone.
            String uploadToken = new UserHeadImageRepository().getUploadToken();
            
            if (StringUtils.isNotEmpty(uploadToken)) {
                
                Log.e("CommentUploadLoader", " handlerRequest uploadToken obtained");
                
                // A random UUID as the key, so two uploads of the same file are stored under
                // different keys.
                String key = UUID.randomUUID().toString();
                String result = new UserHeadImageRepository().uploadAvatar(uploadToken, key, file);
                
                // Only a non-empty result is delivered; an empty result or a NetworkException
                // leaves the listener without a callback.
                if (StringUtils.isNotEmpty(result)) {
                    callbackHandler.post(new UploadResultNotifier(this, file, result));    
                }
            }
            
        } catch (NetworkException e) {
            Log.e("CommentUploadLoader", " handlerRequest NetworkException", e);
        }
    }
    
    /**
     * 取消请求
     */    
    public void cancel() {
        handler.removeMessages(0);
    }
        
    /**
     * 注册监听器
     * @param listener
     */
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }
    /**
     * 提交上传图片请求
     * @param file
     */
    public void requestUpload(File file) {
        if (handler != null) {
            handler.obtainMessage(0, file).sendToTarget();
        }
    }
    
    /**
     * 一旦HandlerThread 为加载准备好了，那么
     * 我们需要构建用于处理加载请求的Handler
     */
    @Override
    protected void onLooperPrepared() {
        handler = new UploadHandler(this);
    }
    

}
