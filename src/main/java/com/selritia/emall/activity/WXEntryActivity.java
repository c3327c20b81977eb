/*
 * Receives WeChat callbacks through ShareSDK's WechatHandlerActivity. A request for a message
 * relaunches this app through its launch intent. A shown message carrying an app-extend object has
 * its extInfo displayed as a toast, and other payloads are ignored.
 */
package com.selritia.emall.activity;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null  &&  msg.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject message = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, message.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
