/*
 * Tests the city chooser: the full list with its filter and alphabet side bar, the hot-city grid,
 * picking a city, and locating the current city from coordinates given as system properties. A
 * successful pick must save the city code in the default preferences, finish with result 1, and
 * leave that city's configuration loadable locally; pickedAndLoaded checks all three. The offline
 * cases confirm that nothing loads and no dialog stays open. They also confirm that a pick made
 * after the network returns still succeeds.
 */
package com.selritia.emall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.remote.CityConfigFetcher;

import java.util.Arrays;

/** Choose a city (list, hot cities, filter, side bar, pick) and locate the current city. */
public class CityTest extends AppTest {

	/**
	 * Starts the chooser and waits until the city list has an adapter, since the list arrives
	 * asynchronously.
	 */
	private static ChooseCityActivity open() throws Exception {
		ChooseCityActivity chooser = start(ChooseCityActivity.class, intent(ChooseCityActivity.class));
		await(() -> chooser.cityListView.getAdapter() != null);
		return chooser;
	}

	/**
	 * Checks the saved code and waits for the chooser to finish with result 1. It then reads the
	 * city configuration back from local storage for that code.
	 */
	private static void pickedAndLoaded(ChooseCityActivity chooser, String code) throws Exception {
		assertEquals(code, PreferenceManager.getDefaultSharedPreferences(chooser).getString("CURRENT_CITY_CODE", null));
		await(chooser::isFinishing);
		assertEquals(1, shadowOf(chooser).getResultCode());
		assertEquals(code, new CityConfigFetcher().loadFromLocal(chooser).getCode());
	}

	@Test
	public void listFilterSideBarAndPickFromList() throws Exception {
		ChooseCityActivity chooser = open();
		AdapterView<?> list = chooser.cityListView;
		assertEquals(Arrays.asList("都灵", "罗马", "米兰"), items(list));
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.city_choose_hot_layout).getVisibility());
		assertEquals(Arrays.asList("米兰", "罗马"), items((AdapterView<?>) chooser.findViewById(R.id.city_choose_gridView)));
		EditText filter = chooser.findViewById(R.id.filter_edit);
		// The Latin letter m narrows the list to 米兰, while the Chinese 罗 narrows it to 罗马.
		// Clearing the filter restores all three cities.
		filter.setText("m");
		assertEquals(Arrays.asList("米兰"), items(list));
		filter.setText("罗");
		assertEquals(Arrays.asList("罗马"), items(list));
		filter.setText("");
		assertEquals(3, list.getAdapter().getCount());

		View side = chooser.findViewById(R.id.sidrbar);
		// Touches the side bar at 12.5/27 of its height. The bar must show M in the overlay and
		// move the list selection to position 2, where 米兰 sits in the order asserted above.
		float y = side.getHeight() * 12.5f / 27;
		side.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
		assertEquals("M", ((TextView) chooser.findViewById(R.id.dialog)).getText().toString());
		assertEquals(2, chooser.cityListView.getSelectedItemPosition());

		// Position 2 is 米兰, whose code is milan.
		list.performItemClick(null, 2, 2);
		pickedAndLoaded(chooser, "milan");
	}

	@Test
	public void hotCityPickSavesAndLoadsConfig() throws Exception {
		ChooseCityActivity chooser = open();
		AdapterView<?> hot = chooser.findViewById(R.id.city_choose_gridView);
		hot.performItemClick(null, 1, 1);
		pickedAndLoaded(chooser, "rome");
		assertEquals("罗马", PreferenceManager.getDefaultSharedPreferences(chooser).getString("CURRENT_CITY_NAME", null));
	}

	@Test
	public void locatesCurrentCity() throws Exception {
		// The location is read from these properties, and these coordinates must resolve to 米兰.
		System.setProperty("emall.latitude", "45.4642");
		System.setProperty("emall.longitude", "9.19");
		ChooseCityActivity chooser = open();
		await(() -> chooser.localCityText.getText().toString().equals("米兰"));
	}

	@Test
	public void locationFailureIsShown() throws Exception {
		System.setProperty("emall.latitude", "41.9");
		System.setProperty("emall.longitude", "12.5");
		// Pointing the server at a /down path makes the lookup fail, so the location text must
		// begin with the failure prefix.
		System.setProperty("emall.server", server.baseUrl() + "/down");
		ChooseCityActivity chooser = start(ChooseCityActivity.class, intent(ChooseCityActivity.class));
		await(() -> chooser.localCityText.getText().toString().startsWith("定位失败"));
	}

	@Test
	public void offlineShowsCheckNetwork() throws Exception {
		System.setProperty("emall.latitude", "45.4642");
		System.setProperty("emall.longitude", "9.19");
		Context app = RuntimeEnvironment.getApplication();
		// Offline, the chooser shows the check-network toast, sets no list adapter, and keeps the
		// location placeholder text.
		offline();
		ChooseCityActivity chooser = start(ChooseCityActivity.class, intent(ChooseCityActivity.class));
		await(() -> "请检查手机网络".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast(app.getString(R.string.check_network)));
		assertEquals(null, chooser.cityListView.getAdapter());
		assertEquals("正在定位…", chooser.localCityText.getText().toString());
	}

	/**
	 * Passes when no dialog was ever shown or the latest one is no longer showing.
	 */
	private static void assertNoDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog == null || !dialog.isShowing());
	}

	@Test
	public void offlinePickLeavesNoDialogAndAPickOnceOnlineLoads() throws Exception {
		ChooseCityActivity chooser = open();
		ConnectivityManager cm = (ConnectivityManager) chooser.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The NetworkInfo returned here is kept so it can be restored before the last pick.
		NetworkInfo network = offline();
		chooser.cityListView.performItemClick(null, 2, 2);
		awaitToast(chooser.getString(R.string.check_network));
		// An offline pick from the list, and then one from the hot grid, must each show the toast
		// and leave no dialog open.
		assertNoDialog();
		((AdapterView<?>) chooser.findViewById(R.id.city_choose_gridView)).performItemClick(null, 1, 1);
		awaitToast(chooser.getString(R.string.check_network));
		assertNoDialog();
		// Restoring the network lets the same list pick go through.
		shadowOf(cm).setActiveNetworkInfo(network);
		chooser.cityListView.performItemClick(null, 2, 2);
		pickedAndLoaded(chooser, "milan");
	}
}
