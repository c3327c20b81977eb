/*
 * Forwards each SMS SDK callback to RegisterActivity's handler as a message with what set to 1,
 * the event in arg1, the result in arg2 and the data in obj.
 */
package com.selritia.emall.activity;

import android.os.Message;
import android.util.Log;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {
    final RegisterActivity registerActivity;
    SmsEventHandler(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    public void afterEvent(int event, int result, Object data) {
        Message msg = new Message();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        msg.what = 1;

        Log.d("AAAA","afterEven event="+event+", result="+result+" ,data="+data);
        this.registerActivity.eventHandler.sendMessage(msg);
    }
}
