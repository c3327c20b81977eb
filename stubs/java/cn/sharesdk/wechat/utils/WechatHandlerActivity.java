// Stand-in for ShareSDK's WechatHandlerActivity: a plain Activity with the two callbacks that receive
// messages from WeChat, which does not exist here. The request comes in the starting intent, under
// this stand-in's own extras: "wx_request" is "show" (onShowMessageFromWXReq) or "get"
// (onGetMessageFromWXReq), and "wx_ext_info" is the message's app data text (a WXAppExtendObject).
// Once the callback has run, the screen closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String request = getIntent().getStringExtra("wx_request");
		WXAppExtendObject app = new WXAppExtendObject();
		app.extInfo = getIntent().getStringExtra("wx_ext_info");
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = app;
		if ("show".equals(request)) {
			onShowMessageFromWXReq(msg);
		} else if ("get".equals(request)) {
			onGetMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
