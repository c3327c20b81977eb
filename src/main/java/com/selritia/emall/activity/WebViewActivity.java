/*
 * Shows a web page in a WebView. onCreate reads the MID_TAG flag and binds the title bar, which
 * turns green when the flag is set, along with the title text from the intent. It then sets up
 * JavaScript, caching and the clients before loading the URL extra. Back steps through WebView
 * history before leaving and turns zoom off each time it goes back.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

public class WebViewActivity extends Activity {
	WebView webView;
	private ProgressDialog progressDialog;
	private static String TAG = "WebViewActivity";
	ProgressBar progressBar;
	// 用于获取打开的网页以及显示的标题
	public static String URL_EXTRA = "URL";
	public static String TITLE_EXTRA = "TITLE";
	// 是否使用绿色标题栏
	public static String MID_TAG_EXTRA = "MID_TAG";
	// 绿色标题栏标记
	private boolean midTag = false;
    
	/**
	 * midTag must already be read when this runs; otherwise the title bar keeps the layout's
	 * colour.
	 */
	private void initViews() {
		RelativeLayout webViewTitleLayout = (RelativeLayout) findViewById(R.id.webView_title_layout);
		if (midTag) {
			webViewTitleLayout.setBackgroundColor(getResources().getColor(R.color.webView_green_title_color));
		}
		webView = (WebView) findViewById(R.id.webView);
		progressDialog = new ProgressDialog(this);
		progressBar = (ProgressBar) findViewById(R.id.webView_progressBar);
		LinearLayout back = (LinearLayout) findViewById(R.id.webView_head_back);
		back.setOnClickListener(new WebBackClickListener(this));
		TextView title = (TextView) findViewById(R.id.webView_head_title);
	
		title.setText(getIntent().getStringExtra(TITLE_EXTRA));
	}

	/**
	 * One flag drives the wide viewport, the zoom controls and zoom support together. The
	 * on-screen zoom buttons stay hidden either way, so when zoom is on it works by gesture only.
	 */
	final void configureZoom(WebView webView, boolean canZoom){
		webView.getSettings().setUseWideViewPort(canZoom);
		webView.getSettings().setBuiltInZoomControls(canZoom);
		webView.getSettings().setSupportZoom(canZoom);
		webView.getSettings().setDisplayZoomControls(false);
	}


    
    private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// WebSettings.LOAD_DEFAULT - 根据cache-control决定是否从网络上取数据（默认)
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The database cache and the app cache share one directory under the app's private files
		// dir.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		Log.i(TAG, "cacheDirPath=" + cacheDirPath);
		webSettings.setDatabasePath(cacheDirPath);  // 数据库缓存路径
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);  // 开启使用Application Caches
		/* 设置WebView属性 */
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebChromeAlertClient(this));
		/* 用自身开打网页 */
		String url = getIntent().getStringExtra(URL_EXTRA);
		Log.d(TAG, "打开网页: " + url);
		webView.loadUrl(url);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_lay);
        midTag = getIntent().getBooleanExtra(MID_TAG_EXTRA, false);
        initViews();
        initWebView();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back with history goes back one page and turns zoom off, back with no history closes
		// with the animation, and both cases return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			configureZoom(webView, false);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnim(this);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
