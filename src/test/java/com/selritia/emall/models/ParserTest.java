/*
 * Feeds hand-written JSON to the model parsers under the Robolectric runner. The tests check
 * defaults for missing optional parts, the failure when a required part is absent, order totals
 * and dates, and the error-body wrapper.
 */
package com.selritia.emall.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    @Test
    public void cityConfigWithOptionalPartsMissing() throws JSONException {
        // Top ads, guides and hot searches are absent from the input and must come back as empty
        // lists rather than fail. The banner, which has no description, gets an empty one.
        CityConfig config = new CityConfigParser().parseCityConfig(new JSONObject("{\"code\":\"milan\",\"name\":\"米兰\","
                + "\"enable\":true,\"ads\":{\"middle\":[{\"imageKey\":\"k1\",\"title\":\"T\",\"link\":\"http://x\"}]},"
                + "\"allCategory\":[{\"name\":\"美食\",\"type\":\"cate\",\"items\":[\"披萨\",\"面\"]}],"
                + "\"tagFilters\":[{\"category\":\"酒店\",\"tags\":[\"三星\"]}]}"));
        assertTrue(config.getTopAds().isEmpty());
        assertTrue(config.getGuides().isEmpty());
        assertTrue(config.getHotSearches().isEmpty());
        Banner banner = config.getMiddleAds().get(0);
        assertEquals("k1", banner.getImageKey());
        assertEquals("http://x", banner.getLink());
        assertEquals("", banner.getDescription());
        // Categories and tag filters come back as untyped lists, hence the casts. Each allCategory
        // entry becomes a Category, and a tagFilters entry's category becomes the Section title.
        Category category = (Category) config.getCategories().get(0);
        assertEquals("cate", category.getType());
        assertEquals(Arrays.asList("披萨", "面"), category.getItems());
        Section section = (Section) config.getTagFilters().get(0);
        assertEquals("酒店", section.getTitle());
        assertEquals(Arrays.asList("三星"), section.getItems());
    }

    /**
     * Unlike the optional parts, a missing allCategory makes parsing throw JSONException.
     */
    @Test(expected = JSONException.class)
    public void cityConfigWithoutCategoriesFails() throws JSONException {
        new CityConfigParser().parseCityConfig(new JSONObject("{\"code\":\"milan\",\"name\":\"米兰\",\"enable\":true,"
                + "\"tagFilters\":[]}"));
    }

    @Test
    public void orderDatesAndDefaults() throws JSONException {
        // The total price is quantity times unit price, 3 × 12.5 = 37.5. The status text maps to
        // NotConsumed and a missing image key defaults to empty. The snapshot's timestamp becomes
        // the date 2015-09-25, while the absent end date stays null.
        Order order = new OrderParser().parseOrder(new JSONObject("{\"id\":\"o1\",\"orderNumber\":\"N1\",\"name\":\"券\","
                + "\"couponId\":\"c1\",\"purchaseQuantity\":3,\"couponPrice\":12.5,\"orderStatus\":\"未消费\","
                + "\"couponSnapshot\":{\"merchantId\":\"m1\",\"startUseDate\":\"2015-09-25T01:10:23.024Z\"}}"));
        assertEquals(37.5, order.getTotalPrice(), 0);
        assertEquals(OrderStatus.NotConsumed, order.getStatus());
        assertEquals("", order.imageKey);
        assertEquals("m1", order.getCouponSnapshot().getMerchantId());
        assertEquals(new LocalDate(2015, 9, 25), order.getCouponSnapshot().getStartUseDate());
        assertNull(order.getCouponSnapshot().getEndUseDate());
    }

    @Test
    public void errorBody() throws JSONException {
        // Status and message are read from inside the nested error object.
        ErrorResponse error = new ErrorResponse(new JSONObject(
                "{\"error\":{\"name\":\"Error\",\"status\":401,\"message\":\"Authorization Required\"}}"));
        assertEquals(401, error.getStatus());
        assertEquals("Authorization Required", error.getMessage());
    }
}
