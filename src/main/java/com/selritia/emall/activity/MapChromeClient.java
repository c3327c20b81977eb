/*
 * Customizes the map web view's browser callbacks. JavaScript alerts are shown as a native dialog
 * that can't be cancelled and ignores keys. Page load progress drives the activity's progress bar.
 */
package com.selritia.emall.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MapChromeClient extends WebChromeClient {

    final MerchantMapActivity activity;

    MapChromeClient(MerchantMapActivity activity){
        this.activity =activity;
    }

    // 覆盖系统Alert对话框 alert信息会调用onJsAlert
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                view.getContext());
        // A null listener on the positive button means tapping it only closes the dialog.
        builder.setTitle("对话框").setMessage(message)
                .setPositiveButton("确定", null);

        // 屏蔽keycode等于84之类的按键
        builder.setOnKeyListener(new MapAlertKeyListener(this));
        // 禁止响应按back键的事件
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        result.confirm();// 因为没有绑定事件，需要强行confirm

        // Returning true tells the web view the alert was handled, so it does not show its own.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
        // 100 means the page has finished loading, so the bar is hidden again.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
