/*
 * Exercises merchant search and the merchant list under Robolectric. Hot words and typed keywords
 * on the search screen open the merchant list, which pages more rows on scroll, and its category
 * popup re-queries by sub-tag. The all-categories screen opens the list with a tag. Most tests
 * first load a city configuration through city(), because a search screen started without one
 * sends the user to the city chooser. list() then starts the list screen with one extra and waits
 * for its first load before anything reads the adapter.
 */
package com.selritia.emall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.remote.CityConfigFetcher;

import java.util.Arrays;

/** Search, the merchant list with paging, its category popup, all categories. */
public class MerchantListTest extends AppTest {

	/**
	 * Loads the named city's configuration into the application, so screens started afterwards
	 * show that city's hot words, tags and merchants.
	 */
	private static void city(String code) {
		new CityConfigFetcher().fetchCityConfig(RuntimeEnvironment.getApplication(), code);
	}

	/**
	 * Starts the list with a single extra, either searchWord or FILTER_TAG, and returns only once
	 * the ListView exists and the progress dialog is no longer showing.
	 */
	private static BusinessListActivity list(String extra, String value) throws Exception {
		BusinessListActivity list = start(BusinessListActivity.class, intent(BusinessListActivity.class).putExtra(extra, value));
		await(() -> list.listView != null && !list.progressDialog.isShowing());
		return list;
	}

	@Test
	public void hotWordOrKeywordOpensMerchantList() throws Exception {
		// The hot words asserted below belong to the milan configuration; another city would show
		// different words.
		city("milan");
		HomeSearchActivity search = start(HomeSearchActivity.class, intent(HomeSearchActivity.class));
		AdapterView<?> grid = search.findViewById(R.id.home_search_gridView);
		await(() -> grid.getAdapter() != null);
		assertEquals(Arrays.asList("Pizzeria", "Duomo", "Outlet", "Hotel"), items(grid));
		// Tapping the first hot word must both start the merchant list and finish the search
		// screen.
		grid.performItemClick(null, 0, 0);
		Intent next = nextStarted(search);
		assertEquals(BusinessListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(search.isFinishing());
		// The list is started again from the captured intent's searchWord, so the keyword travels
		// only through that extra.
		BusinessListActivity list = list("searchWord", next.getStringExtra("searchWord"));
		assertEquals(Arrays.asList("mi02", "mi06"), items(list.listView).subList(0, 2));
		assertEquals("Pizzeria", ((TextView) list.findViewById(R.id.business_search_content)).getText().toString());
		// A list opened by keyword keeps the category button's default label, while a tag list
		// shows the tag.
		assertEquals("分类", list.clickText.getText().toString());
		// Row 0 opens the merchant detail and passes that row's merchant id as MERCHANT_ID.
		list.listView.performItemClick(null, 0, 0);
		assertEquals("mi02", nextStarted(list).getStringExtra("MERCHANT_ID"));

		// A typed keyword sent with the search icon is passed through unchanged as searchWord.
		search = start(HomeSearchActivity.class, intent(HomeSearchActivity.class));
		((EditText) search.findViewById(R.id.home_search_edit)).setText("outlet");
		search.findViewById(R.id.home_search_icon).performClick();
		assertEquals("outlet", nextStarted(search).getStringExtra("searchWord"));
	}

	@Test
	public void searchWithoutCityOpensChooser() throws Exception {
		HomeSearchActivity search = start(HomeSearchActivity.class, intent(HomeSearchActivity.class));
		assertEquals(ChooseCityActivity.class.getName(), awaitStarted(search).getComponent().getClassName());
	}

	@Test
	public void tagListPagesWhileCountSaysMore() throws Exception {
		city("turin");
		BusinessListActivity list = list("FILTER_TAG", "美食");
		// merchantCount is the total the server reports, 16 here, while the first page holds only
		// 15 rows, so one more page is due.
		await(() -> list.merchantCount == 16);
		assertEquals(15, list.businessAdapter.getCount());
		// Robolectric sends no scroll events, so the test takes the list's own scroll listener
		// from the shadow and calls it by hand.
		AbsListView.OnScrollListener scroll = shadowOf(list.listView).getOnScrollListener();
		list.listView.setSelection(15);
		// Idling the main looper lets the selection land, so the listener sees the last row as
		// visible when the scroll goes idle.
		shadowOf(Looper.getMainLooper()).idle();
		scroll.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(25, list.pageSize);
		await(() -> list.businessAdapter.getCount() == 16);
		// With 16 of 16 merchants shown, the loading footer is hidden.
		assertEquals(View.GONE, list.footerView.getVisibility());
		// A second idle scroll at the end, with nothing left to load, must leave pageSize at 25.
		list.listView.setSelection(16);
		shadowOf(Looper.getMainLooper()).idle();
		scroll.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(25, list.pageSize);
	}

	@Test
	public void keywordWithoutMatchShowsEmptyView() throws Exception {
		city("milan");
		// A keyword with no match leaves the adapter at zero rows and shows the empty view.
		BusinessListActivity list = list("searchWord", "不存在的店");
		assertEquals(0, list.businessAdapter.getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.business_listview_empty).getVisibility());
	}

	@Test
	public void categoryPopupRequeriesBySubTag() throws Exception {
		city("milan");
		// Opening the list with the 酒店 tag preselects that group, index 1, when the popup opens.
		BusinessListActivity list = list("FILTER_TAG", "酒店");
		assertEquals(Arrays.asList("mi12", "mi13", "mi14", "mi15", "mi16", "mi17", "mi18"), items(list.listView).subList(0, 7));
		list.findViewById(R.id.business_category_sort).performClick();
		// The popup is shown through the main looper, so it is idled before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.popupWindow.isShowing());
		ListView groups = list.popupView.findViewById(R.id.business_group_listview);
		ListView children = list.popupView.findViewById(R.id.business_child_listview);
		assertEquals(Arrays.asList("美食", "酒店", "购物", "景点"), items(groups));
		assertEquals(1, list.groupAdapter.getSelectedPosition());
		assertEquals(Arrays.asList("全部", "豪华酒店", "精品酒店", "经济型"), items(children));
		// Tapping group 3 replaces the child list with that group's sub-tags, each list led by 全部.
		groups.performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("全部", "教堂", "博物馆", "公园"), items(children));
		// Picking a child closes the popup, puts the sub-tag on the button and starts a new query;
		// the query is async, so the test waits for mi29.
		children.performItemClick(null, 1, 1);
		assertFalse(list.popupWindow.isShowing());
		assertEquals("教堂", list.clickText.getText().toString());
		await(() -> items(list.listView).contains("mi29"));
		assertEquals(Arrays.asList("mi26", "mi29"), items(list.listView).subList(0, 2));

		Context app = RuntimeEnvironment.getApplication();
		// Offline, picking another sub-tag leaves the button reading 酒店 and shows the
		// check_network toast.
		offline();
		list.findViewById(R.id.business_category_sort).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		children.performItemClick(null, 2, 2);
		assertEquals("酒店", list.clickText.getText().toString());
		assertEquals(app.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void allCategoriesOpenMerchantList() throws Exception {
		city("milan");
		CategoryAllActivity all = start(CategoryAllActivity.class, intent(CategoryAllActivity.class));
		ListView rows = all.findViewById(R.id.category_all_listview);
		// Waiting for more than two laid-out children makes sure row 2's grid exists before
		// getChildAt(2) reads it.
		await(() -> rows.getAdapter() != null && rows.getChildCount() > 2);
		assertEquals(5, rows.getAdapter().getCount());
		AdapterView<?> hot = rows.getChildAt(0).findViewById(R.id.category_all_gridView);
		AdapterView<?> hotels = rows.getChildAt(2).findViewById(R.id.category_all_gridView);
		assertEquals(Arrays.asList("披萨", "奢侈品", "教堂", "精品酒店"), items(hot));
		assertEquals(Arrays.asList("全部", "豪华酒店", "精品酒店", "经济型"), items(hotels));
		// Row 0's hot grid passes its item text as FILTER_TAG, while a category row's first item,
		// 全部, passes the parent category 酒店 instead.
		hot.performItemClick(null, 0, 0);
		assertEquals("披萨", nextStarted(all).getStringExtra("FILTER_TAG"));
		hotels.performItemClick(null, 0, 0);
		assertEquals("酒店", nextStarted(all).getStringExtra("FILTER_TAG"));
	}
}
