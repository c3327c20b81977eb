/*
 * Checks MerchantRepository against the AppTest server: listing and counting by city, tag and
 * name, nearby and rating order, paged commodities and coupons, and follow state. It also checks
 * the CommentMerchantLoader that delivers a merchant's details to a listener. The ids helper
 * reduces any mix of merchants, products and coupons to their ids, so lists compare as strings.
 */
package com.selritia.emall.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;

import com.selritia.emall.AppTest;
import com.selritia.emall.models.Coupon;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.models.Product;
import com.selritia.emall.models.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MerchantRemoteTest extends AppTest {
	private final MerchantRepository merchants = new MerchantRepository();

	/**
	 * Anything that is neither a Merchant nor a Product is cast to Coupon, so any other type
	 * throws ClassCastException.
	 */
	private static List<String> ids(List<?> list) {
		List<String> ids = new ArrayList<String>();
		for (Object item : list) {
			ids.add(item instanceof Merchant ? ((Merchant) item).getId()
					: item instanceof Product ? ((Product) item).getId() : ((Coupon) item).getId());
		}
		return ids;
	}

	@Test
	public void listsAndCountsByCityTagAndName() throws Exception {
		Query query = new Query();
		query.getWhere().condition("city").equalTo("milan").self().condition("tags").equalTo("美食");
		// Skip 10 with limit 15 leaves only mi11 among milan merchants with that tag. The same
		// Query is then changed in place: a name-like condition is added and skip reset, then the
		// city is replaced so nothing matches.
		query.getPaging().setSkip(10).setLimit(15);
		assertEquals(Arrays.asList("mi11"), ids(merchants.listMerchants(query)));
		query.getWhere().condition("name").like("pizzeria");
		query.getPaging().setSkip(0);
		assertEquals(Arrays.asList("mi02", "mi06"), ids(merchants.listMerchants(query)));
		query.getWhere().condition("city").equalTo("rome");
		assertTrue(merchants.listMerchants(query).isEmpty());

		Query count = new Query();
		// The count-filter form counts seven milan merchants with that tag.
		count.getCityTags().setTagAndCity("酒店", "milan");
		assertEquals(Integer.valueOf(7), merchants.countMerchants(count));
	}

	@Test
	public void listsNearbyByDistanceAndRecommendsByRate() throws Exception {
		Query query = new Query();
		// A max distance of 0 writes no limit (see QueryTest), so all 31 come back nearest first,
		// each with its distance and coordinates filled in.
		query.getWhere().condition("city").equalTo("milan").self().condition("geolocation").near(9.19, 45.4642).withMaxDistance(0);
		List<Merchant> near = merchants.listMerchants(query);
		assertEquals(31, near.size());
		assertEquals(Arrays.asList("mi26", "mi20", "mi24", "mi01"), ids(near.subList(0, 4)));
		assertEquals(144, near.get(3).getDistance(), 0);
		assertEquals(45.46492, near.get(3).getLatitude(), 0);

		List<Merchant> recommended = merchants.getRecommendedMerchants("milan");
		assertEquals(31, recommended.size());
		// Recommendations must be sorted by rate, never rising from one entry to the next.
		for (int i = 1; i < recommended.size(); i++) {
			assertTrue(recommended.get(i - 1).getRate() >= recommended.get(i).getRate());
		}
		assertEquals(Arrays.asList("ro04", "ro02", "ro03", "ro01"), ids(merchants.getRecommendedMerchants("rome")));
	}

	@Test
	public void pagesCommoditiesAndCoupons() throws Exception {
		// PageParams(0, 5) gives the first five products, and null gives all six. The coupon page
		// at 5, 5 holds only c06, and an unknown merchant id fails with the 404 message.
		assertEquals(Arrays.asList("p01", "p02", "p03", "p04", "p05"), ids(merchants.getMerchantCommodities("mi01", new PageParams(0, 5))));
		List<Product> all = merchants.getMerchantCommodities("mi01", null);
		assertEquals(6, all.size());
		assertEquals("浓缩咖啡", all.get(5).getName());
		List<Coupon> coupons = merchants.getMerchantCoupons("mi01", new PageParams(5, 5));
		assertEquals(Arrays.asList("c06"), ids(coupons));
		assertEquals(6, coupons.get(0).getPrice(), 0);
		try {
			merchants.getMerchantCoupons("xx", new PageParams(0, 5));
			fail();
		} catch (NetworkException e) {
			assertEquals("Not Found,404", e.getMessage());
		}
	}

	@Test
	public void followsAndUnfollows() throws Exception {
		String token = UserRemoteTest.token("13800138000", "123456");
		// Following mi02 makes isConcerned true and appends it after the already followed mi01 and
		// mi26. Unfollowing restores the earlier list, and an empty token is rejected with 401.
		assertFalse(merchants.isConcerned("mi02", token));
		merchants.addAttention("mi02", token);
		assertTrue(merchants.isConcerned("mi02", token));
		assertEquals(Arrays.asList("mi01", "mi26", "mi02"), ids(merchants.getConcernedMerchants(token)));
		merchants.removeAttention("mi02", token);
		assertEquals(Arrays.asList("mi01", "mi26"), ids(merchants.getConcernedMerchants(token)));
		try {
			merchants.addAttention("mi02", "");
			fail();
		} catch (NetworkException e) {
			assertEquals("Authorization Required,401", e.getMessage());
		}
	}

	@Test
	public void loadsMerchantForComment() throws Exception {
		final List<String> got = new ArrayList<String>();
		// The listener receives id, name, image key and chnName in one call, so four entries mean
		// that callback arrived.
		CommentMerchantLoader loader = ready(new CommentMerchantLoader(new Handler()));
		loader.setListener(new CommentListener() {
			public void onCommentReady(String id, String name, String imageKey, String chnName) {
				got.addAll(Arrays.asList(id, name, imageKey, chnName));
			}
		});
		loader.requestComment("mi01");
		await(size(got, 4));
		assertEquals(Arrays.asList("mi01", "Trattoria del Ponte", "food", "桥边小馆"), got);
		loader.quit();
	}
}
