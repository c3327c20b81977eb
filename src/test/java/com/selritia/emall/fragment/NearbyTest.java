/*
 * Drives the nearby-merchants tab of MainActivity under Robolectric against the AppTest server,
 * with the location fix set through system properties before the activity starts. open prepares
 * the city config and waits for the list adapter. tap, popup and touch simulate clicks, menu
 * choices and drag gestures, and frames advances the shadow clock in 16 ms steps so animated
 * refresh work can finish. The tests cover distance and category filtering, pull to refresh, empty
 * and offline texts, row recycling, a failed refresh, and a reply that arrives after the fragment
 * is removed.
 */
package com.selritia.emall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.activity.MainActivity;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.remote.CityConfigFetcher;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Nearby merchants around the location fix, pull to refresh, distance and category filters. */
public class NearbyTest extends AppTest {

	/**
	 * Sets the fix as system properties before anything reads them and fetches the milan city
	 * config before the activity exists. It then starts MainActivity and switches to the second
	 * tab. The fragment is returned only once await sees both its list view and that list's
	 * adapter, so callers can read rows straight away.
	 */
	private static FragmentNewNearBy open(String latitude, String longitude) throws Exception {
		System.setProperty("emall.latitude", latitude);
		System.setProperty("emall.longitude", longitude);
		new CityConfigFetcher().fetchCityConfig(RuntimeEnvironment.getApplication(), "milan");
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		main.findViewById(R.id.rbTwo).performClick();
		FragmentNewNearBy nearby = (FragmentNewNearBy) main.getFragmentManager().findFragmentById(R.id.fragement_nearby);
		await(() -> nearby.listView != null && nearby.listView.getAdapter() != null);
		return nearby;
	}

	/**
	 * Drains queued main-looper work so the effects of the click are in place before the caller
	 * asserts.
	 */
	private static void tap(View view, int id) {
		view.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Like await, a frame at a time: the refresh header scrolls back with the clock, as on a device. */
	private static void frames(Callable<Boolean> done) throws Exception {
		// The loop ends only when the condition holds and the main looper has nothing queued. At
		// 2000 iterations of 16 ms, a test fails after about 32 seconds of simulated time.
		for (int i = 0; !(done.call() && shadowOf(Looper.getMainLooper()).isIdle()); i++) {
			assertTrue("timed out", i < 2000);
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			// With nothing queued, the wait is for work off the main thread, so a short real sleep
			// gives it time to post. Otherwise exactly one task runs per frame, which lets
			// animations step along with the clock.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				ShadowLooper.runMainLooperOneTask();
			}
		}
	}

	private static void touch(View view, int action, int y) {
		// Down time and event time share the current uptime, and x stays at 100, so only y varies
		// between the events of one gesture.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	/**
	 * Both filter menus open as popup windows, so the latest one the shadow application tracks is
	 * the menu that was just tapped.
	 */
	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static String emptyText(FragmentNewNearBy nearby) {
		return ((TextView) nearby.getView().findViewById(R.id.list_view_with_empty_view_fragment_empty_view)).getText().toString();
	}

	@Test
	public void nearbyByDistanceFiltersAndRefresh() throws Exception {
		// At this fix the unfiltered list has 31 merchants, nearest first. Clicking row 0 must
		// start a screen whose MERCHANT_ID extra is that merchant's id.
		FragmentNewNearBy nearby = open("45.4642", "9.19");
		assertEquals(31, items(nearby.listView).size());
		assertEquals(Arrays.asList("mi26", "mi20", "mi24", "mi01"), items(nearby.listView).subList(0, 4));
		nearby.listView.performItemClick(null, 0, 0);
		assertEquals("mi26", nextStarted(nearby.getActivity()).getStringExtra("MERCHANT_ID"));

		// Each distance choice reopens the sort popup. The 500 choice keeps the eight closest in
		// the same order, and the 2000 choice widens the list to 21.
		tap(nearby.getView(), R.id.fragment_newNearby_distance_sort);
		tap(popup(), R.id.distance_sort_fiveHundred);
		assertEquals(Arrays.asList("mi26", "mi20", "mi24", "mi01", "mi12", "mi03", "mi02", "mi15"), items(nearby.listView));
		tap(nearby.getView(), R.id.fragment_newNearby_distance_sort);
		tap(popup(), R.id.distance_sort_twoThousand);
		assertEquals(21, items(nearby.listView).size());

		tap(nearby.getView(), R.id.fragment_newNearby_category_sort);
		View menu = popup();
		ListView groups = menu.findViewById(R.id.business_group_listview);
		ListView children = menu.findViewById(R.id.business_child_listview);
		assertEquals(4, groups.getAdapter().getCount());
		// Selecting group 1 refills the child list. The idle lets that update land before child 2
		// is read and clicked, which must narrow the list to three merchants and close the popup.
		groups.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("精品酒店", children.getAdapter().getItem(2));
		children.performItemClick(null, 2, 2);
		assertEquals(Arrays.asList("mi13", "mi17", "mi16"), items(nearby.listView));
		assertFalse(nearby.businessPopup.isShowing());

		// Drags from y=10 in 20-pixel moves to three header heights down, which must leave the
		// layout refreshing. frames then waits until the refresh shows all 31 merchants again and
		// the indicator has stopped.
		touch(nearby.refreshLayout, MotionEvent.ACTION_DOWN, 10);
		for (int y = 10; y < 10 + 3 * nearby.refreshLayout.getHeaderHeight(); y += 20) {
			touch(nearby.refreshLayout, MotionEvent.ACTION_MOVE, y);
		}
		touch(nearby.refreshLayout, MotionEvent.ACTION_UP, 10 + 3 * nearby.refreshLayout.getHeaderHeight());
		assertTrue(nearby.refreshLayout.isRefreshing());
		frames(() -> items(nearby.listView).size() == 31 && !nearby.refreshLayout.isRefreshing());
	}

	@Test
	public void farFixShowsNoDataAndOfflineShowsNetworkText() throws Exception {
		// A fix near Rome still loads 31 rows, but the 5000 choice matches none of them. The
		// refresh layout hides and the empty view shows the no-data string.
		FragmentNewNearBy nearby = open("41.9", "12.5");
		assertEquals(31, items(nearby.listView).size());
		tap(nearby.getView(), R.id.fragment_newNearby_distance_sort);
		tap(popup(), R.id.distance_sort_fiveThousand);
		assertEquals(View.GONE, nearby.refreshLayout.getVisibility());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nearby_no_data), emptyText(nearby));

		// Clicking the empty layout reloads, which brings back the 31 rows and makes the list
		// visible again.
		nearby.getView().findViewById(R.id.list_view_with_empty_view_layout).performClick();
		frames(() -> items(nearby.listView).size() == 31 && !nearby.refreshLayout.isRefreshing());
		assertEquals(View.VISIBLE, nearby.refreshLayout.getVisibility());

		Context app = RuntimeEnvironment.getApplication();
		// In AppTest's offline state, the All choice hides the list and the empty view shows the
		// no-network text instead of the no-data text.
		offline();
		tap(nearby.getView(), R.id.fragment_newNearby_distance_sort);
		tap(popup(), R.id.distance_sort_all);
		assertEquals(View.GONE, nearby.refreshLayout.getVisibility());
		assertEquals(app.getString(R.string.no_network_fragment_info), emptyText(nearby));
	}

	@Test
	public void recycledRowShowsOnlyItsOwnTags() throws Exception {
		FragmentNewNearBy nearby = open("45.4642", "9.19");
		ListAdapter adapter = nearby.listView.getAdapter();
		((Merchant) adapter.getItem(1)).getTags().remove(1);
		((Merchant) adapter.getItem(2)).getTags().clear();
		// Trims merchant 1 to one tag and empties merchant 2's tags. Row 1 is then drawn into the
		// view made for row 0, and row 2 into that same view. A recycled row must show only its
		// own merchant: the cooking-style text is blank, and for the tagless merchant the place
		// text is blank too.
		View row = adapter.getView(1, adapter.getView(0, null, nearby.listView), nearby.listView);
		assertEquals(((Merchant) adapter.getItem(1)).getTags().get(0), text(row, R.id.nearby_place));
		assertEquals("", text(row, R.id.nearby_cooking_style));
		assertEquals("", text(adapter.getView(2, row, nearby.listView), R.id.nearby_place));
	}

	@Test
	public void failedRefreshEndsTheIndicatorAndSaysSo() throws Exception {
		FragmentNewNearBy nearby = open("45.4642", "9.19");
		// The server property is pointed at a failing path only after the first load, so only the
		// refresh hits it.
		System.setProperty("emall.server", server.baseUrl() + "/down");
		int drag = 3 * nearby.refreshLayout.getHeaderHeight();
		touch(nearby.refreshLayout, MotionEvent.ACTION_DOWN, 10);
		for (int y = 10; y < 10 + drag; y += 20) {
			touch(nearby.refreshLayout, MotionEvent.ACTION_MOVE, y);
		}
		touch(nearby.refreshLayout, MotionEvent.ACTION_UP, 10 + drag);
		assertTrue(nearby.refreshLayout.isRefreshing());
		// On failure the indicator must stop and a toast must report it. The previous 31 merchants
		// stay in place, so the 500 filter still yields eight.
		frames(() -> !nearby.refreshLayout.isRefreshing());
		assertEquals("获取附近商家失败", ShadowToast.getTextOfLatestToast());
		assertEquals(31, items(nearby.listView).size());
		tap(nearby.getView(), R.id.fragment_newNearby_distance_sort);
		tap(popup(), R.id.distance_sort_fiveHundred);
		assertEquals(8, items(nearby.listView).size());
	}

	@Test
	public void answerAfterTheTabIsGoneIsDropped() throws Exception {
		FragmentNewNearBy nearby = open("45.4642", "9.19");
		// The All choice and the fragment's removal both run inside one block synchronized on
		// server, and settle then lets the pending work run. The test fails only if handling that
		// later answer throws.
		synchronized (server) {
			tap(nearby.getView(), R.id.fragment_newNearby_distance_sort);
			tap(popup(), R.id.distance_sort_all);
			nearby.getFragmentManager().beginTransaction().remove(nearby).commitNow();
		}
		settle();
	}
}
