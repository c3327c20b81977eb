/*
 * Covers the merchant detail screen and the screens it opens: the map page, the all-products list
 * and its sorting, product detail, coupon rows and coupon detail, following a merchant, and the
 * login redirect. merchant() starts ProductActivity for a MERCHANT_ID and settles pending loads
 * before the test reads views. row() binds a fresh row straight from an adapter, so assertions
 * read bound text without a laid-out list. pause() runs before any tap that must not be taken as a
 * fast repeat.
 */
package com.selritia.emall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageStorage;
import com.selritia.emall.item.StoreItemView;
import com.selritia.emall.models.Coupon;
import com.selritia.emall.models.MerchantMap;
import com.selritia.emall.models.Product;
import com.selritia.emall.remote.CouponSaleCountLoader;
import com.selritia.emall.remote.MerchantRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class MerchantTest extends AppTest {

	/**
	 * Passing a null convertView makes the adapter inflate and bind a new row each call; it works
	 * for grid and list adapters alike.
	 */
	private static View row(AdapterView<ListAdapter> list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** Lets UiUtils.isFastClick take the next tap. */
	private static void pause() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static ProductActivity merchant(String id) throws Exception {
		ProductActivity a = start(ProductActivity.class, intent(ProductActivity.class).putExtra("MERCHANT_ID", id));
		settle();
		return a;
	}

	@Test
	public void merchantDetailShowsTheMerchantAndSavesItAsBrowsed() throws Exception {
		// Logging in first, so the screen opens normally rather than redirecting to login as it
		// does in notLoggedInOpensLogin.
		logIn();
		ProductActivity a = merchant("mi26");
		assertEquals("Duomo di Milano", text(a, R.id.merchant_detail_title));
		assertEquals("米兰大教堂", text(a, R.id.merchant_detail_chinese_title));
		assertEquals("15.0元", text(a, R.id.merchant_detail_avPrices));
		assertEquals("Via Verdi 78", text(a, R.id.merchant_detail_address));
		assertEquals("02 5550026", text(a, R.id.merchant_detail_phone));
		assertEquals("教堂特色", text(a, R.id.expandable_text));
		assertEquals(View.VISIBLE, a.findViewById(R.id.expandable_text_layout).getVisibility());
		assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id.product_img_viewpager)).getAdapter().getCount());
		LinearLayout stars = (LinearLayout) a.findViewById(R.id.product_star_layout);
		// Star child 3 is a full star and child 4 a half star, so the rating fills four stars and
		// half of the fifth.
		assertEquals(R.drawable.icon_red_full_star, shadowOf(((ImageView) stars.getChildAt(3)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_red_half_star, shadowOf(((ImageView) stars.getChildAt(4)).getDrawable()).getCreatedFromResId());
		// Opening a merchant appends it at the end of recentlyBrowsed.
		assertEquals("mi26", ImageStorage.recentlyBrowsed.get(ImageStorage.recentlyBrowsed.size() - 1).getId());

		pause();
		// The phone row starts ACTION_DIAL with a tel: URI built from the shown number, so the
		// dialer opens without placing a call.
		a.findViewById(R.id.merchant_detail_phone_layout).performClick();
		Intent dial = nextStarted(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02 5550026", dial.getDataString());
	}

	@Test
	public void merchantMapPageReadsTheMerchantThroughTheBridge() throws Exception {
		ProductActivity a = merchant("mi01");
		// Robolectric records started activities but does not launch them, so the map screen is
		// started by hand from the captured intent.
		a.findViewById(R.id.merchant_detail_address_layout).performClick();
		Intent map = nextStarted(a);
		MerchantMapActivity m = start(MerchantMapActivity.class, map);
		WebView web = (WebView) m.findViewById(R.id.merchant_mapLocation_webView);
		assertEquals("file:///android_asset/googleMap.html", shadowOf(web).getLastLoadedUrl());
		// The page loads from assets and reads the merchant through the JavaScript interface
		// registered as emall, whose map info holds the merchant's name, address and coordinates.
		MerchantMap info = ((MapJsBridge) shadowOf(web).getJavascriptInterface("emall")).getMapInfo();
		assertEquals("Trattoria del Ponte", info.getName());
		assertEquals("Via Dante 3", info.getMerchantAddress());
		assertEquals(45.46492, info.getLatitude(), 1e-6);
		assertEquals(9.19154, info.getLongitude(), 1e-6);
	}

	@Test
	public void merchantShowsFiveProductsAndAllProductsSortByNameAndPrice() throws Exception {
		ProductActivity a = merchant("mi01");
		AdapterView grid = (AdapterView) a.findViewById(R.id.merchant_detail_products_gridview);
		// The detail grid holds five products while the all-products list below holds six for the
		// same merchant.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("米兰炖牛膝", text(row(grid, 0), R.id.product_local_name));
		assertEquals("￥28.0", text(row(grid, 0), R.id.product_local_money));

		a.findViewById(R.id.product_local_more).performClick();
		Intent all = nextStarted(a);
		// The more button passes only the merchant id; the all-products screen loads its own list.
		assertEquals("mi01", all.getStringExtra("MERCHANT_ID"));
		ProductAllActivity p = start(ProductAllActivity.class, all);
		settle();
		ListView list = (ListView) p.findViewById(R.id.product_all_listview);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("慢炖六小时", text(row(list, 0), R.id.productAll_item_introduction));

		// The sort popup is taken from the latest popup window and stays open, so the three sort
		// buttons are tapped in turn on the same content view.
		p.findViewById(R.id.product_defaut_sort).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Ascending price sort puts the cheapest product first, and descending puts the dearest
		// first.
		popup.findViewById(R.id.product_sort_asc).performClick();
		assertEquals("浓缩咖啡", text(row(list, 0), R.id.productAll_item_name));
		assertEquals("￥2.0", text(row(list, 0), R.id.productAll_item_price));
		popup.findViewById(R.id.product_sort_desc).performClick();
		assertEquals("米兰炖牛膝", text(row(list, 0), R.id.productAll_item_name));
		popup.findViewById(R.id.product_sort_name).performClick();
		assertEquals("提拉米苏", text(row(list, 0), R.id.productAll_item_name));
		assertEquals("藏红花烩饭", text(row(list, 5), R.id.productAll_item_name));
	}

	@Test
	public void storeRowShowsItsReviewCount() {
		StoreItemView row = new StoreItemView(RuntimeEnvironment.getApplication());
		row.setReviewCount(12);
		// Width is exact at 720; a height spec of 0 is UNSPECIFIED, so the row picks its own
		// height.
		row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		// The review count is the row's last child; a nonzero size after layout shows it is laid
		// out, not just given text.
		TextView count = (TextView) row.getChildAt(row.getChildCount() - 1);
		assertEquals("12个评价", count.getText().toString());
		assertTrue(count.getWidth() > 0 && count.getHeight() > 0);
	}

	@Test
	public void allProductsSortHoldsTwoUnpricedUnnamedProductsEqual() throws Exception {
		ProductAllActivity p = start(ProductAllActivity.class, intent(ProductAllActivity.class).putExtra("MERCHANT_ID", "mi01"));
		settle();
		p.findViewById(R.id.product_defaut_sort).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int sort : new int[] {R.id.product_sort_name, R.id.product_sort_asc, R.id.product_sort_desc}) {
			popup.findViewById(sort).performClick();
			// Each sort button swaps the private comparator field, which is read reflectively
			// after every tap.
			Comparator comparator = ReflectionHelpers.getField(p, "comparator");
			// Two default-constructed products have no price and no name, and every comparator
			// must rank them equal without throwing.
			assertEquals(0, comparator.compare(ReflectionHelpers.callConstructor(Product.class), ReflectionHelpers.callConstructor(Product.class)));
		}
	}

	@Test
	public void productDetailShowsTheTappedProduct() throws Exception {
		ProductActivity a = merchant("mi01");
		pause();
		AdapterView grid = (AdapterView) a.findViewById(R.id.merchant_detail_products_gridview);
		// Tapping grid item 2 passes that product's id as COMMODITY and the grid's count, 5, as
		// MERCHANT_COMMODITY_COUNT.
		grid.performItemClick(row(grid, 2), 2, 2);
		Intent detail = nextStarted(a);
		assertEquals("p03", detail.getStringExtra("COMMODITY"));
		assertEquals(5, detail.getIntExtra("MERCHANT_COMMODITY_COUNT", 0));
		ProductCommodityActivity c = start(ProductCommodityActivity.class, detail);
		settle();
		assertEquals("提拉米苏", text(c, R.id.commodity_detail_name));
		assertEquals("￥7.0", text(c, R.id.commodity_detail_price));
		assertEquals("店家自制", text(c, R.id.commodity_detail_description));
		assertEquals(5, ((LinearLayout) c.findViewById(R.id.commodity_detail_star_layout)).getChildCount());
	}

	@Test
	public void merchantShowsFiveCouponsWithSoldCounts() throws Exception {
		final ProductActivity a = merchant("mi01");
		// Coupons load first and their sold counts come later from a separate loader, so the test
		// waits until c01 reports quantity 5.
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (Object c : a.coupons) {
					if (((Coupon) c).getId().equals("c01") && ((Coupon) c).getQuantity() == 5) return true;
				}
				return false;
			}
		});
		ListView list = (ListView) a.findViewById(R.id.merchant_detail_coupons);
		assertEquals(5, list.getAdapter().getCount());
		int i;
		// Coupon order is not fixed, so the loop finds c01's position; it assumes c01 is present.
		for (i = 0; !((Coupon) list.getAdapter().getItem(i)).getId().equals("c01"); i++);
		View c01 = row(list, i);
		assertEquals("双人套餐", text(c01, R.id.group_purchase_title));
		assertEquals("￥45.0", text(c01, R.id.group_purchase_discount_money));
		assertEquals("￥60.0", text(c01, R.id.group_purchase_money));
		// The sold label is 已售: followed by the coupon's quantity.
		assertEquals("已售:5", text(c01, R.id.group_purchase_sale_count));

		// Tapping a coupon opens VoucherActivity with its id and name as extras.
		list.performItemClick(c01, i, i);
		Intent voucher = nextStarted(a);
		assertEquals(VoucherActivity.class.getName(), voucher.getComponent().getClassName());
		assertEquals("c01", voucher.getStringExtra("COUPON_ID"));
		assertEquals("双人套餐", voucher.getStringExtra("COUPON_NAME"));
	}

	@Test
	public void soldCountLoaderClosedBeforeItIsReadyHasNothingToCancel() {
		// Cancelling a loader that never started a request must not throw.
		new CouponSaleCountLoader(new Handler()).cancel();
	}

	@Test
	public void couponDetailShowsPricesSoldCountAndMerchant() throws Exception {
		final VoucherActivity v = start(VoucherActivity.class, intent(VoucherActivity.class).putExtra("COUPON_ID", "c01").putExtra("COUPON_NAME", "双人套餐"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Merchant data and sale count arrive separately, so both are awaited before any
				// field is read.
				return v.merchant != null && text(v, R.id.coupon_detail_sale_count).equals("5");
			}
		});
		assertEquals("￥45.0", text(v, R.id.coupon_detail_price));
		assertEquals("￥60.0", text(v, R.id.coupon_detail_orginal_price));
		assertEquals("全场通用", text(v, R.id.coupon_detail_scope));
		assertEquals("2025-01-01 至 2027-12-31", text(v, R.id.coupon_detail_validity_time));
		assertEquals("需提前预约", text(v, R.id.coupon_detail_usage_rule));
		assertEquals("Trattoria del Ponte", text(v, R.id.coupon_detail_merchant_name));
		assertEquals("Via Dante 3", text(v, R.id.coupon_detail_merchant_address));
		v.findViewById(R.id.voucher_phone_btn).performClick();
		// The phone button dials the merchant's number, which is known only once the merchant has
		// loaded.
		assertEquals("tel:02 5550001", nextStarted(v).getDataString());
	}

	@Test
	public void followAndUnfollowAMerchant() throws Exception {
		logIn();
		final ProductActivity a = merchant("mi02");
		// The repository checks follow state on the server side, independently of the screen's
		// attentionState flag.
		MerchantRepository repo = new MerchantRepository();
		assertFalse(repo.isConcerned("mi02", token()));

		pause();
		// Each tap toggles following; the request is async, so the test waits for attentionState
		// to flip.
		a.findViewById(R.id.product_attention_img_layout).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return a.attentionState;
			}
		});
		assertTrue(repo.isConcerned("mi02", token()));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// A successful follow sends the UPDATE_MYATTENTION_LIST broadcast as the last broadcast.
		assertEquals("emall.android.UPDATE_MYATTENTION_LIST", sent.get(sent.size() - 1).getAction());

		pause();
		a.findViewById(R.id.product_attention_img_layout).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !a.attentionState;
			}
		});
		assertFalse(repo.isConcerned("mi02", token()));
	}

	@Test
	public void notLoggedInOpensLogin() throws Exception {
		ProductActivity a = merchant("mi02");
		// Without a login, opening the merchant itself starts the login screen.
		assertEquals(UserLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

		pause();
		a.findViewById(R.id.product_attention_img_layout).performClick();
		assertEquals(UserLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		// The attention tap adds one more login start and nothing else.
		assertNull(nextStarted(a));
	}

	@Test
	public void merchantWithoutProductsOrCouponsShowsEmptyLists() throws Exception {
		ProductActivity a = merchant("mi03");
		// A merchant with no products or coupons gets empty lists, a hidden more button and no
		// coupon adapter at all, while the all-products screen gets an empty adapter.
		assertEquals(0, a.commodities.size());
		assertEquals(0, a.coupons.size());
		assertEquals(View.GONE, a.findViewById(R.id.product_local_more).getVisibility());
		assertNull(((ListView) a.findViewById(R.id.merchant_detail_coupons)).getAdapter());

		ProductAllActivity p = start(ProductAllActivity.class, intent(ProductAllActivity.class).putExtra("MERCHANT_ID", "mi03"));
		settle();
		assertTrue(((ListView) p.findViewById(R.id.product_all_listview)).getAdapter().isEmpty());
	}
}
