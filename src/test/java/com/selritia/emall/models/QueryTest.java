/*
 * Checks the exact JSON text that Query.toString writes for where conditions, near searches,
 * paging and the bare count filters. Each test builds a fresh Query and compares whole strings, so
 * key order is part of what is tested.
 */
package com.selritia.emall.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {

    @Test
    public void whereConditionsInInsertionOrder() {
        Query query = new Query();
        // self() returns to the where builder so conditions chain. Keys appear in insertion order,
        // and a max distance of 0 writes no maxDistance key, leaving only xnear with the two
        // coordinates in call order.
        query.getWhere().condition("city").equalTo("milan")
                .self().condition("name").like("pizza")
                .self().condition("geolocation").near(9.19, 45.46).withMaxDistance(0);
        assertEquals("{\"where\":{\"city\":\"milan\",\"name\":{\"like\":\"pizza\"},"
                + "\"geolocation\":{\"xnear\":[9.19,45.46]}}}", query.toString());
    }

    @Test
    public void nearWithMaxDistance() {
        Query query = new Query();
        query.getWhere().condition("geolocation").near(9.19, 45.46).withMaxDistance(2.5);
        assertEquals("{\"where\":{\"geolocation\":{\"xnear\":[9.19,45.46],\"maxDistance\":2.5}}}", query.toString());
    }

    @Test
    public void laterConditionOnSameFieldWins() {
        Query query = new Query();
        // Setting the same field twice keeps one key, holding the later value.
        query.getWhere().condition("city").equalTo("rome").self().condition("city").equalTo("milan");
        assertEquals("{\"where\":{\"city\":\"milan\"}}", query.toString());
    }

    @Test
    public void pagingWritesSkipLimitAndOrderTogether() {
        Query query = new Query();
        query.getWhere().condition("merchantId").equalTo("m1");
        // Setting limit and order also writes skip as 0, with all three after the where. Order
        // alone writes nothing, giving {}.
        query.getPaging().setLimit(15).setOrder("createDate Desc");
        assertEquals("{\"where\":{\"merchantId\":\"m1\"},\"skip\":0,\"limit\":15,\"order\":\"createDate Desc\"}",
                query.toString());

        Query orderOnly = new Query();
        orderOnly.getPaging().setOrder("createDate Desc");
        assertEquals("{}", orderOnly.toString());
    }

    @Test
    public void countFiltersWriteBareKeys() {
        Query tags = new Query();
        // Count filters bypass where, so isWhereEmpty stays true. The tag goes out as an inq list
        // beside city at the top level, and the merchant filter likewise writes merchantId as a
        // bare key.
        tags.getCityTags().setTagAndCity("美食", "milan");
        assertTrue(tags.isWhereEmpty());
        assertEquals("{\"tags\":{\"inq\":[\"美食\"]},\"city\":\"milan\"}", tags.toString());

        Query merchant = new Query();
        merchant.getMerchantFilter().setMerchantId("m1");
        assertEquals("{\"merchantId\":\"m1\"}", merchant.toString());
    }
}
