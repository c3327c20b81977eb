/*
 * Callback receiving a fetched merchant's name, first image key and Chinese name for a request id.
 */
package com.selritia.emall.remote;

/**
 * CommentListener 这个接口用于上传商品评价后，调用该接口，更新UI呈现内容
 *
 */
public interface CommentListener {
    void onCommentReady(String requestId, String merchantName, String merchantImageKey, String merchantChnName);
}
