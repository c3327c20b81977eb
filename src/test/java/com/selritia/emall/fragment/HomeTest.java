/*
 * End-to-end tests of MainActivity's home tab against the test server and the city config file the
 * app caches. Most tests first write milan's config with saveMilan, then call open, then act
 * through clicks, a synthetic pull gesture or connectivity broadcasts. They check the next started
 * intent or view text. The main and home fields are set by open and read by every other helper, so
 * open must come first in each test. Loads are asynchronous, so checks wait with await before
 * reading the list.
 */
package com.selritia.emall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.activity.MainActivity;
import com.selritia.emall.activity.WebViewActivity;
import com.selritia.emall.bannerview.ViewFlow;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.phoenix.PullToRefreshView;
import com.selritia.emall.remote.CityConfigFetcher;

import java.io.OutputStream;
import java.time.Duration;

/** The home tab's city config, banner, navigation grid, middle ad and guides, recommended merchants. */
public class HomeTest extends AppTest {
	private MainActivity main;
	private FragmentHome home;

	/** Puts the server's config of milan, under the given name, in the file the app caches it in. */
	private static void saveMilan(String name) throws Exception {
		// Only the name field is changed from the server's copy, so a name unlike the server's
		// shows whether the screen displays the file or the server.
		String body = get(server.baseUrl() + "/api/Cities/code/milan").body().string();
		// MODE_PRIVATE replaces any earlier file, so each call leaves exactly one config.
		OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("cityconfig.json", Context.MODE_PRIVATE);
		out.write(new JSONObject(body).put("name", name).toString().getBytes("UTF-8"));
		out.close();
	}

	/**
	 * Pass false when the recommended list is not expected to load, as with no config or no
	 * network.
	 */
	private View open(boolean loaded) throws Exception {
		main = start(MainActivity.class, intent(MainActivity.class));
		home = (FragmentHome) main.getFragmentManager().findFragmentById(R.id.fragement_home);
		if (loaded) {
			await(() -> list().getAdapter() != null);
		}
		return home.getView();
	}

	private ListView list() {
		return (ListView) home.getView().findViewById(R.id.home_listview);
	}

	private String city() {
		return ((TextView) home.getView().findViewById(R.id.home_top_left_city)).getText().toString();
	}

	private void pull() {
		PullToRefreshView view = (PullToRefreshView) home.getView().findViewById(R.id.pull_to_refresh);
		long t = SystemClock.uptimeMillis();
		// The pull goes down at y 200, moves to 260, and lifts twice the view's total drag
		// distance lower, 50 ms apart; with a drag distance of 120 the ys are 200, 260 and 500.
		float[] ys = {200, 260, 260 + 2 * view.getTotalDragDistance()};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}

	/** Draws the window as the screen would, which runs the views' scroll animations. */
	private void draw() {
		View decor = main.getWindow().getDecorView();
		// The bitmap matches the decor view's size, so the whole window is drawn.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private Intent assertOpensPage(String title, String url) {
		Intent next = nextStarted(main);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(title, next.getStringExtra(WebViewActivity.TITLE_EXTRA));
		assertEquals(url, next.getStringExtra(WebViewActivity.URL_EXTRA));
		// The intent is returned so callers can check further extras.
		return next;
	}

	@Test
	public void cityComesFromFileAndIsRefreshedFromServerOnceARun() throws Exception {
		// The file says 米兰城 but the screen shows the server's 米兰, and the load rewrites the file
		// to 米兰; after writing 米兰城 again, a pull shows the file's name, so the server was asked
		// only once this run.
		saveMilan("米兰城");
		open(true);
		assertEquals("米兰", city());
		assertEquals("米兰", new CityConfigFetcher().loadFromLocal(main).getName());
		saveMilan("米兰城");
		pull();
		await(() -> "米兰城".equals(city()));
	}

	@Test
	public void bannerFlowsShowsIndicatorAndOpensItsPage() throws Exception {
		saveMilan("米兰");
		View root = open(true);
		ViewFlow flow = (ViewFlow) root.findViewById(R.id.viewflow);
		assertEquals(View.VISIBLE, root.findViewById(R.id.viewFlowInDic_layout).getVisibility());
		// A count of Integer.MAX_VALUE lets the flow keep advancing through the banners without
		// running out.
		assertEquals(Integer.MAX_VALUE, flow.getAdapter().getCount());
		flow.getSelectedView().performClick();
		assertEquals("米兰本周美食推荐", nextStarted(main).getStringExtra(WebViewActivity.TITLE_EXTRA));
		// Letting 6 s of main-looper time pass and drawing twice moves the flow on, so the next
		// click opens the discount banner with the screen width as a query parameter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		draw();
		draw();
		flow.getSelectedView().performClick();
		assertOpensPage("精选折扣", "http://appconfig.example/milan/ad2.html?width=" + root.getResources().getDisplayMetrics().widthPixels);
	}

	@Test
	public void navigationGridOpensListsCategoriesAndPages() throws Exception {
		saveMilan("米兰");
		AdapterView grid = (AdapterView) open(true).findViewById(R.id.gridview);
		// Ten cells: four tag lists, one all-categories screen and five web pages.
		assertEquals(10, grid.getChildCount());
		String[] tags = {"美食", "购物", "酒店", "景点"};
		for (int i = 0; i < 4; i++) {
			grid.getChildAt(i).performClick();
			Intent next = nextStarted(main);
			assertEquals("com.selritia.emall.activity.BusinessListActivity", next.getComponent().getClassName());
			assertEquals(tags[i], next.getStringExtra("FILTER_TAG"));
		}
		grid.getChildAt(4).performClick();
		assertEquals("com.selritia.emall.activity.CategoryAllActivity", nextStarted(main).getComponent().getClassName());
		String[] titles = {"交通指南", "天气预报", "点菜助手", "今日汇率", "紧急助手"};
		// Traffic pages live under the city's path and the other four under common, with weather
		// also carrying a woeid parameter.
		String[] pages = {"milan/nav/traffic.html", "common/nav/weather.html?woeid=718345", "common/nav/orderingAssistant.html",
				"common/nav/exchange.html", "common/nav/urgency.html"};
		for (int i = 0; i < 5; i++) {
			assertEquals(titles[i], ((TextView) grid.getChildAt(5 + i).findViewById(R.id.home_item_title)).getText().toString());
			grid.getChildAt(5 + i).performClick();
			assertOpensPage(titles[i], "http://appconfig.example/" + pages[i]);
		}
	}

	@Test
	public void recycledNavigationRowShowsAndOpensItsOwnItem() throws Exception {
		saveMilan("米兰");
		AdapterView grid = (AdapterView) open(true).findViewById(R.id.gridview);
		// Passing row 0 as the convertView makes the adapter reuse it for position 5; the reused
		// row must show and open position 5, not its old item.
		View row = grid.getAdapter().getView(5, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals("交通指南", ((TextView) row.findViewById(R.id.home_item_title)).getText().toString());
		row.performClick();
		assertOpensPage("交通指南", "http://appconfig.example/milan/nav/traffic.html");
	}

	@Test
	public void middleAdAndGuidesOpenTheirPages() throws Exception {
		saveMilan("米兰");
		View root = open(true);
		ImageView ad = (ImageView) root.findViewById(R.id.middle_ads);
		// The rounded drawable appears only once the image loader has displayed the ad, so this
		// waits for the image load.
		await(() -> ad.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		ad.performClick();
		// The middle ad opens its page with MID_TAG_EXTRA set, which the web viewer test ties to
		// the green title bar.
		assertTrue(assertOpensPage("米兰城市通票", "http://appconfig.example/milan/ad3.html").getBooleanExtra(WebViewActivity.MID_TAG_EXTRA, false));
		AdapterView guides = (AdapterView) root.findViewById(R.id.guide_grid);
		assertEquals(2, guides.getChildCount());
		assertEquals("本地人推荐", ((TextView) guides.getChildAt(1).findViewById(R.id.guide_subtitle)).getText().toString());
		guides.getChildAt(1).performClick();
		assertOpensPage("米兰美食地图", "http://appconfig.example/milan/guide2.html");
	}

	@Test
	public void recommendedMerchantsShow25ThenMoreAndRefresh() throws Exception {
		saveMilan("米兰");
		View root = open(true);
		View more = root.findViewById(R.id.home_listview_more);
		// The list starts at 25 rows; More adds the remaining 6 to make 31 and hides itself, and a
		// pull goes back to 25 with More shown again.
		assertEquals(25, list().getAdapter().getCount());
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		assertEquals(31, list().getAdapter().getCount());
		assertEquals(View.GONE, more.getVisibility());
		list().performItemClick(null, 30, 30);
		Intent next = nextStarted(main);
		assertEquals("com.selritia.emall.activity.ProductActivity", next.getComponent().getClassName());
		assertEquals(((Merchant) list().getAdapter().getItem(30)).getId(), next.getStringExtra("MERCHANT_ID"));
		pull();
		await(() -> list().getAdapter().getCount() == 25);
		assertEquals(View.VISIBLE, more.getVisibility());
	}

	@Test
	public void noCityConfigYetOpensTheChooser() throws Exception {
		open(false);
		// With no config file the chooser is started for a result; returning result code 2 toasts
		// a request to pick a city and opens the chooser again.
		await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent chooser = nextStarted(main);
		assertEquals("com.selritia.emall.activity.ChooseCityActivity", chooser.getComponent().getClassName());
		shadowOf(main).receiveResult(chooser, 2, null);
		assertEquals("请选择具体城市!", ShadowToast.getTextOfLatestToast());
		assertEquals("com.selritia.emall.activity.ChooseCityActivity", nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void offlineShowsTheFileThenLoadsWhenTheNetworkReturns() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The NetworkInfo that offline returns is set active again later to bring the network
		// back.
		NetworkInfo network = offline();
		open(false);
		await(() -> ShadowToast.showedToast("网络不可用，请检查网络"));
		saveMilan("米兰城");
		pull();
		await(() -> "米兰城".equals(city()));
		// Offline, the pull reads only the file, so the city name changes but the list gets no
		// adapter and the middle ad opens NoNetworkActivity.
		assertNull(list().getAdapter());
		home.getView().findViewById(R.id.middle_ads).performClick();
		assertEquals("com.selritia.emall.activity.NoNetworkActivity", nextStarted(main).getComponent().getClassName());
		// The first broadcast arrives while still offline and, once the looper is idle, loads
		// nothing; after the network is restored, the second one loads 25 rows and the server's
		// name replaces the file's.
		main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cm).setActiveNetworkInfo(network);
		main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		await(() -> list().getAdapter() != null);
		assertEquals(25, list().getAdapter().getCount());
		assertEquals("米兰", city());
	}
}
