/*
 * Runnable that CommentMerchantLoader posts to its callback handler after fetching a merchant. On
 * that handler's thread it extracts the merchant's display fields and passes them, with the
 * original request id, to the loader's listener.
 */
package com.selritia.emall.remote;

import android.util.Log;

import com.selritia.emall.models.Merchant;

/**
 * 
 * 向主线程提交结果的工作
 *
 */
class CommentDelivery implements Runnable {
    
    final CommentMerchantLoader outer;
    final Merchant merchant;
    final String rawRequest;
    
    CommentDelivery(CommentMerchantLoader outer, Merchant merchant, String rawRequest) {
        this.outer = outer;
        this.merchant = merchant;
        this.rawRequest = rawRequest;
    }
        
    @Override
    public void run() {
        
        String merchantName = merchant.getName(); //商户名
        String merchantImageKey = "";
        // Only the first image key is forwarded; a merchant with no keys sends an empty string,
        // not null.
        if (merchant.getImageKeys().size() > 0) {
            merchantImageKey = merchant.getImageKeys().get(0); //商户图片Key
        }
        String merchantChnName = merchant.getChnName(); //商户中文名
        
        // listener is read when this runs, so setListener must have been called before the result
        // is delivered.
        outer.listener.onCommentReady(rawRequest, merchantName, merchantImageKey, merchantChnName);
        Log.d("CommentUploadLoader", " handlerRequest merchant name" + merchantName + ", imageKey=" + merchantImageKey 
                + ", chnName=" + merchantChnName);
        
    }
    
    
    
}
