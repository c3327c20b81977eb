/*
 * Handles delayed messages for the main screen, where only message 0 does anything. It runs the
 * app update check if the device is online, and otherwise shows a toast.
 */
package com.selritia.emall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selritia.emall.util.UiUtils;

/**
 * 延迟消息处理 0 消息检查更新
 */

class MainMessageHandler extends Handler {

    final MainActivity activity;

    MainMessageHandler(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 检查是否需要更新
                if (UiUtils.isNetworkAvailable(activity)) {
                    activity.checkAppUpdate();
                } else {
                    Toast.makeText(activity, "手机未联网,检查版本失败！", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
