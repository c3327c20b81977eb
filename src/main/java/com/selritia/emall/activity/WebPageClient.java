/*
 * Controls page loading inside the web screen's WebView. It chooses a zoom setting for each URL
 * before loading it in place and reports load errors as a toast. It shows the progress bar when a
 * page starts and hides it when the page finishes.
 */
package com.selritia.emall.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebPageClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Zoom is switched on only for URLs containing "imgSr"; all other URLs switch it off.
        if (url.contains("imgSr")) {
            this.activity.configureZoom(view, true);
        } else {
            this.activity.configureZoom(view, false);
        }
        // The URL is loaded in this same WebView rather than handed to another app.
        view.loadUrl(url);

        // Handled here, so the WebView does not load the same URL a second time.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The leading "" makes this string concatenation; for example, code -2 and description "x"
        // shows "-2/x".
        Toast.makeText(this.activity, "" + errorCode + "/" + description, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // progressBar may be null, so both the show and the hide are guarded.
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }
}
