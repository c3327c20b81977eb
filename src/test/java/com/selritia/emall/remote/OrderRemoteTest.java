/*
 * Checks coupon and order calls end to end: a coupon and its sales volume, then one order for user
 * 13800138000 from purchase through listing, coupon codes and pay numbers to cancellation. Failed
 * calls throw NetworkException with a "message,status" text. Loaders answer later through their
 * listeners, so each test gathers the callback arguments in a list and awaits the expected count.
 */
package com.selritia.emall.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;

import com.selritia.emall.AppTest;
import com.selritia.emall.models.Coupon;
import com.selritia.emall.models.Order;
import com.selritia.emall.models.OrderStatus;
import com.selritia.emall.models.StringPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

public class OrderRemoteTest extends AppTest {

	@Test
	public void readsCouponAndItsSalesVolume() throws Exception {
		Coupon coupon = new CouponRepository().getCoupon("c01");
		assertEquals("双人套餐", coupon.getName());
		assertEquals(new LocalDate(2025, 1, 1), coupon.getStartUseDate());
		final List<Object> got = new ArrayList<Object>();
		CouponSaleCountLoader loader = ready(new CouponSaleCountLoader(new Handler()));
		loader.setListener(new CouponSalesListener() {
			public void onSalesVolume(String couponId, int salesVolume) {
				got.addAll(Arrays.asList(couponId, salesVolume));
			}
		});
		loader.requestSalesVolume("c01");
		await(size(got, 2));
		assertEquals(Arrays.asList("c01", 5), got);
		try {
			new CouponRepository().getCouponSalesVolume("c99");
			fail();
		} catch (NetworkException e) {
			assertEquals("Not Found,404", e.getMessage());
		}
		loader.quit();
	}

	@Test
	public void createsReadsPaysAndDeletesOrder() throws Exception {
		OrderRepository orders = new OrderRepository();
		String token = UserRemoteTest.token("13800138000", "123456");
		// Buys three units of c07, so a total of 45 implies a unit price of 15.
		Order order = orders.createOrder("c07", 3, token);
		assertEquals(OrderStatus.ToBePaid, order.getStatus());
		assertEquals(45, order.getTotalPrice(), 0);
		assertEquals("mi02", order.getCouponSnapshot().getMerchantId());
		// StubServer sums purchaseQuantity over a coupon's orders, so 4 means one unit was sold
		// before this order's 3.
		assertEquals(Integer.valueOf(4), new CouponRepository().getCouponSalesVolume("c07"));
		List<Order> mine = orders.listOrders(token);
		assertEquals(4, mine.size());
		assertEquals(order.getId(), mine.get(0).getId());
		assertEquals(order.getOrderNumber(), orders.getOrder(order.getId(), token).getOrderNumber());
		// One coupon code is made per unit bought, hence 3.
		assertEquals(3, orders.listCoupons(order.getId(), token).size());

		final List<String> got = new ArrayList<String>();
		PayNumberLoader pay = ready(new PayNumberLoader(new Handler()));
		pay.setCallback(new PayNumberCallback() {
			public void onResult(String payNumber, String errorMessage) {
				got.addAll(Arrays.asList(payNumber, errorMessage));
			}
		});
		pay.submitRequest(new StringPair(order.getId(), token));
		// This request has an empty token. It must come back as an empty pay number plus the 401
		// message, after the first request's pay number and empty error.
		pay.submitRequest(new StringPair(order.getId(), ""));
		await(size(got, 4));
		assertTrue(got.get(0).length() > 0);
		assertEquals(Arrays.asList("", "", "Authorization Required,401"), got.subList(1, 4));
		pay.quit();

		orders.cancelOrder(order.getId(), token);
		try {
			orders.getOrder(order.getId(), token);
			fail();
		} catch (NetworkException e) {
			assertEquals("Not Found,404", e.getMessage());
		}
		try {
			// A valid token still gets 401 here, which StubServer's owner check gives for an order
			// held by another user.
			orders.listCoupons("o4", token);
			fail();
		} catch (NetworkException e) {
			assertEquals("Authorization Required,401", e.getMessage());
		}
	}
}
