/*
 * Callback receiving an uploaded file's name and the key that the upload returned.
 */
package com.selritia.emall.remote;

/**
 * UploadListener 这个接口用于图片上传完成后，调用该接口通知调用者
 *
 */
public interface UploadListener {
    void onUploadComplete(String filename, String imageKey);
}
