/*
 * Runnable that ImageUploadLoader posts to its callback handler. It passes only the file's name,
 * not its full path, together with the upload result to the loader's listener.
 */
package com.selritia.emall.remote;

import java.io.File;

/**
 * 
 * 向主线程提交结果的工作
 *
 */
class UploadResultNotifier implements Runnable {
    
    final ImageUploadLoader outer;
    final File file;
    final String uploadKey;
    
    UploadResultNotifier(ImageUploadLoader outer, File file, String uploadKey) {
        this.outer = outer;
        this.file = file;
        this.uploadKey = uploadKey;
    }
        
    @Override
    public void run() {
        
        outer.listener.onUploadComplete(file.getName(), uploadKey);
        
    }
    
}
