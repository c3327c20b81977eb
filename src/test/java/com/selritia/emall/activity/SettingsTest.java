/*
 * Robolectric tests for the settings screen and the screens next to it: the setting switch, cache
 * clearing, the version check online and offline, the about page, the collection placeholder, the
 * web page viewer, the WeChat entry activity and the cancellable progress dialog. Each test starts
 * its activity through the AppTest helpers. It then drives the activity with clicks and checks
 * toast text, view text or the next started intent. The two private helpers share the
 * click-then-read-toast step and the back-button-must-finish step.
 */
package com.selritia.emall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import com.selritia.emall.AppStart;
import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageStorage;
import com.selritia.emall.item.CancelCallback;
import com.selritia.emall.item.CustomProcessDialog;
import com.selritia.emall.models.ProductFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

public class SettingsTest extends AppTest {

	/**
	 * ShadowToast keeps only the latest toast, so if the click shows no toast this returns the
	 * text of an earlier one.
	 */
	private static String clickForToast(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The back button is looked up inside the header view with id top, so top picks which copy of
	 * the shared header is meant.
	 */
	private static void back(Activity activity, int top) {
		activity.findViewById(top).findViewById(R.id.head_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsSwitchClearCacheCheckVersionAndAbout() throws Exception {
		UserSettingActivity settings = start(UserSettingActivity.class, intent(UserSettingActivity.class));
		assertEquals("1.0", text(settings, R.id.setting_version_code));
		// The first click reports the switch as turned off and the second as turned on, so the
		// switch starts on.
		assertEquals("开关已经关闭", clickForToast(settings, R.id.user_setting_switch));
		assertEquals("开关已经开启", clickForToast(settings, R.id.user_setting_switch));

		// An empty file in the cache directory and one recently-browsed entry give clear-cache
		// something to remove on disk and in memory, and both must be gone after the click.
		File cached = new File(settings.getCacheDir(), "page.html");
		new FileOutputStream(cached).close();
		ImageStorage.addRecentlyBrowsed(new ProductFilter());
		assertEquals("清除缓存成功！", clickForToast(settings, R.id.setting_clear_cache));
		assertFalse(cached.exists());
		assertTrue(ImageStorage.recentlyBrowsed.isEmpty());

		// With the network up, the check rewrites the version text in place rather than opening
		// another screen.
		settings.findViewById(R.id.setting_check_version).performClick();
		assertEquals("有新版本", text(settings, R.id.setting_version_code));

		settings.findViewById(R.id.setting_about).performClick();
		// The about activity is built from the very intent the click started, so any extras set by
		// settings reach it.
		AboutUsActivity about = start(AboutUsActivity.class, nextStarted(settings));
		assertEquals("关于我们", text(about.findViewById(R.id.about_top), R.id.head_title));
		assertEquals("1.0", text(about, R.id.about_lay_version));
		back(about, R.id.about_top);
		back(settings, R.id.user_setting_top);
	}

	@Test
	public void offlineVersionCheckOpensTheNoNetworkPage() {
		UserSettingActivity settings = start(UserSettingActivity.class, intent(UserSettingActivity.class));
		// Going offline only after the screen is up means the click, not the start, meets the
		// missing network; the same click that changed text online now opens NoNetworkActivity.
		offline();
		settings.findViewById(R.id.setting_check_version).performClick();
		Intent next = nextStarted(settings);
		assertEquals(NoNetworkActivity.class.getName(), next.getComponent().getClassName());
		back(start(NoNetworkActivity.class, next), R.id.no_network_top);
	}

	@Test
	public void myCollectionPageOpensAndCloses() {
		// The collection screen uses the under-construction layout, so its header id is
		// under_construction_top and its title is the only content checked.
		MyCollectionActivity collection = start(MyCollectionActivity.class, intent(MyCollectionActivity.class));
		assertEquals("我的收藏", text(collection.findViewById(R.id.under_construction_top), R.id.head_title));
		back(collection, R.id.under_construction_top);
	}

	@Test
	public void webPageViewerLoadsZoomsPhotosAndWalksBack() {
		String page = server.baseUrl() + "/images/banner1";
		// The test sets MID_TAG_EXTRA and expects the green title bar colour checked below.
		WebViewActivity web = start(WebViewActivity.class, intent(WebViewActivity.class)
				.putExtra(WebViewActivity.TITLE_EXTRA, "米兰").putExtra(WebViewActivity.URL_EXTRA, page)
				.putExtra(WebViewActivity.MID_TAG_EXTRA, true));
		assertEquals("米兰", text(web, R.id.webView_head_title));
		assertEquals(web.getResources().getColor(R.color.webView_green_title_color),
				((ColorDrawable) web.findViewById(R.id.webView_title_layout).getBackground()).getColor());
		WebView view = (WebView) web.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(view);
		assertEquals(page, shadow.getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());

		// A URL with an imgSrc parameter goes through the WebViewClient override, which must load
		// it in the same view and turn built-in zoom on.
		String photo = page + "?imgSrc=1";
		shadow.getWebViewClient().shouldOverrideUrlLoading(view, photo);
		assertEquals(photo, shadow.getLastLoadedUrl());
		assertTrue(view.getSettings().getBuiltInZoomControls());
		shadow.getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.INVISIBLE, web.findViewById(R.id.webView_progressBar).getVisibility());

		// With two history entries, the first back press goes back one page, turns zoom off and
		// keeps the activity open; with one entry left, the second press finishes it.
		shadow.pushEntryToHistory(page);
		shadow.pushEntryToHistory(photo);
		web.findViewById(R.id.webView_head_back).performClick();
		assertFalse(view.getSettings().getBuiltInZoomControls());
		assertFalse(web.isFinishing());
		web.findViewById(R.id.webView_head_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void weChatCallbackShowsTheMessageAndOpensTheApp() {
		// Resolving the explicit class name checks that the manifest declares the entry activity
		// under exactly this name.
		Intent declared = new Intent().setClassName("com.selritia.emall", "com.selritia.emall.wxapi.WXEntryActivity");
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(declared, 0));
		// A show request toasts its ext info and finishes; a get request instead starts AppStart.
		WXEntryActivity entry = start(WXEntryActivity.class, new Intent(declared).putExtra("wx_request", "show").putExtra("wx_ext_info", "来自微信的消息"));
		assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		entry = start(WXEntryActivity.class, new Intent(declared).putExtra("wx_request", "get"));
		assertEquals(AppStart.class.getName(), nextStarted(entry).getComponent().getClassName());
	}

	@Test
	public void progressDialogReportsCancel() {
		UserSettingActivity settings = start(UserSettingActivity.class, intent(UserSettingActivity.class));
		// A one-element array lets the anonymous callback record the cancel, since it can only
		// capture effectively final locals.
		final boolean[] cancelled = {false};
		CustomProcessDialog dialog = new CustomProcessDialog(settings, R.style.MyDialog, new CancelCallback() {
			public void onCancel() {
				cancelled[0] = true;
			}
		});
		dialog.show();
		assertNotNull(dialog.getProgressBar());
		dialog.findViewById(R.id.dialog_button_cancle).performClick();
		// The cancel button must reach the callback, while the test expects the dialog still
		// showing afterwards.
		assertTrue(cancelled[0] && dialog.isShowing());
	}
}
