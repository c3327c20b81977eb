/*
 * Handles the web screen's back control. It steps back through the WebView's history, switching
 * zoom off through configureZoom, and finishes the activity with an animation once there is no
 * history left.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class WebBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
            // Zoom is reset after going back, just as WebPageClient does for any URL without
            // "imgSr".
            this.activity.configureZoom(this.activity.webView, false);
        } else {
            UiUtils.finishWithAnim(this.activity);
        }
    }

    final WebViewActivity activity;

    WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
}
