/*
 * Shows a merchant's location in a WebView that loads a page bundled in the app's assets, with
 * JavaScript enabled and a MapJsBridge object exposed to page scripts as "emall". The MerchantMap
 * from the intent and the views are package-visible so the separate client, bridge and back-click
 * classes can use them. Back steps through the WebView's history before closing the screen.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selritia.emall.R;
import com.selritia.emall.models.MerchantMap;

public class MerchantMapActivity extends Activity {

    WebView mapWebView;
    private ProgressDialog loadingDialog;

    ProgressBar progressBar;

    /**
     * Deserialized from the "MERCHANT_MAP" extra; null if the extra is missing.
     */
    MerchantMap merchant;

    private void initViews() {
        mapWebView = (WebView) findViewById(R.id.merchant_mapLocation_webView);
        loadingDialog = new ProgressDialog(this);
        progressBar = (ProgressBar) findViewById(R.id.map_webView_progressBar);
        findViewById(R.id.merchant_mapLocation_back)
                .setOnClickListener(new MapBackClickListener(this));
    }

    /**
     * All settings and clients are set before loadUrl, so the first page load already runs with
     * JavaScript and the bridge in place.
     */
    private void initWebView() {
        WebSettings webSettings = mapWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mapWebView.setWebViewClient(new MapWebViewClient(this));
        // Page scripts reach MapJsBridge's exposed methods through the global name "emall".
        mapWebView.addJavascriptInterface(new MapJsBridge(this), "emall");
        mapWebView.setWebChromeClient(new MapChromeClient(this));
        mapWebView.loadUrl("file:///android_asset/googleMap.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_map_layout);

        // Read before initWebView starts loading the page, so it is already set when the
        // asynchronous WebView callbacks run.
        merchant = (MerchantMap) getIntent().getSerializableExtra("MERCHANT_MAP");
        initViews();
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the WebView has history, back navigates within it; only at the first page does
            // it close the activity.
            if (mapWebView.canGoBack())
                mapWebView.goBack();
            else
                finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
