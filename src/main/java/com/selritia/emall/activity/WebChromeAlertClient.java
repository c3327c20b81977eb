/*
 * Drives the web screen's progress bar from load progress and replaces JavaScript alerts with a
 * native dialog. The dialog has a single confirm button, cannot be cancelled and swallows key
 * presses through WebViewAlertKeyListener.
 */
package com.selritia.emall.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeAlertClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        // The bar is hidden only at exactly 100; lower values keep it in its current visibility.
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder
                .setTitle("对话框")
                .setMessage(message)
                .setPositiveButton("确定", null);
        // The key listener consumes every key, including back.
        builder.setOnKeyListener(new WebViewAlertKeyListener(this));
        // Together with the key listener, the dialog can only be closed with its button.
        builder.setCancelable(false);
        builder.create().show();
        // The JavaScript alert is confirmed at once, so the page continues without waiting for the
        // dialog to close.
        result.confirm();
        // Returning true tells the WebView the alert has been handled, so it shows no dialog of
        // its own.
        return true;
    }

    final WebViewActivity activity;

    WebChromeAlertClient(WebViewActivity activity) {
        this.activity = activity;
    }
}
