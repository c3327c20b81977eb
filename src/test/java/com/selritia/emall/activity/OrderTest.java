/*
 * Drives ordering and payment end to end: coupon page to order submit, quantity limits, payment
 * and its result, both My Orders screens with their status tabs and recycled rows, and order
 * detail with codes, QR, pay and delete. Payment runs through PayActivity: tapUntilPay waits for
 * its intent, and pay() starts it by hand and hands its result code and intent back through the
 * caller's shadow. PayActivity.setNextResult picks the outcome of the next run; a test that skips
 * it gets the cancelled-payment toast. Screens and OrderRepository read the same orders, so counts
 * are the seeded orders plus any a test creates. Failure paths cover a stale token, a screen
 * closed before its reply, and an unreachable server.
 */
package com.selritia.emall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selritia.emall.AppTest;
import com.selritia.emall.R;
import com.selritia.emall.item.QrCodeDialog;
import com.selritia.emall.models.Order;
import com.selritia.emall.models.OrderStatus;
import com.selritia.emall.remote.PayNumberLoader;
import com.selritia.emall.remote.OrderRepository;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class OrderTest extends AppTest {

	@After
	public void resetCrashHandler() {
		// unreachableServerCrashesNoOrderTask installs a collecting handler; clearing it after
		// each test keeps it from swallowing later tests' crashes.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/**
	 * Opens the submit screen for coupon c01 at 45.0 with no login set up; tests that need one log
	 * in first.
	 */
	private static OrderSubmitActivity submitScreen() {
		return start(OrderSubmitActivity.class, intent(OrderSubmitActivity.class).putExtra("COUPON_ID", "c01")
				.putExtra("COUPON_NAME", "双人套餐").putExtra("COUPON_PRICE", 45.0));
	}

	/** Taps the button and waits for the screen to start the UnionPay stand-in. */
	private static Intent tapUntilPay(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		// The order is created asynchronously before the pay intent goes out, so the test waits
		// for the start instead of reading it at once.
		Intent pay = awaitStarted(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("01", pay.getStringExtra("mode"));
		return pay;
	}

	/** Plays the host: runs the pay screen and hands its result to the caller. */
	private static void pay(Activity caller, Intent pay) {
		PayActivity p = start(PayActivity.class, pay);
		// The result is read right after start, so PayActivity must set its result while starting.
		shadowOf(caller).receiveResult(pay, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	private static ListView list(Fragment f) {
		// Every order tab fragment uses the same list id, so one lookup serves all tabs.
		return (ListView) f.getView().findViewById(R.id.myOrder_listView);
	}

	private static MyOrderNewActivity myOrders() throws Exception {
		MyOrderNewActivity a = start(MyOrderNewActivity.class, intent(MyOrderNewActivity.class));
		settle();
		return a;
	}

	@Test
	public void buyFromCouponPageSubmitsOrderAndUnpaidPaymentStays() throws Exception {
		logIn("13900139000", "654321");
		VoucherActivity v = start(VoucherActivity.class, intent(VoucherActivity.class).putExtra("COUPON_ID", "c01").putExtra("COUPON_NAME", "双人套餐"));
		settle();
		v.findViewById(R.id.voucher_buy_now).performClick();
		Intent submit = nextStarted(v);
		assertEquals("c01", submit.getStringExtra("COUPON_ID"));
		assertEquals("双人套餐", submit.getStringExtra("COUPON_NAME"));
		// The coupon page passes name, id and a price of 45.0 on to the submit screen.
		assertEquals(45.0, submit.getDoubleExtra("COUPON_PRICE", 0), 0);

		OrderSubmitActivity o = start(OrderSubmitActivity.class, submit);
		View root = o.getWindow().getDecorView();
		assertEquals("双人套餐", text(root, R.id.order_submit_coupon_name));
		assertEquals("45.0", text(root, R.id.order_discount_money));
		// Two adds from the starting count of 1 give 3, and 3 × 45.0 = 135.0; one minus then gives
		// 2 and 90.0.
		o.findViewById(R.id.order_count_add).performClick();
		o.findViewById(R.id.order_count_add).performClick();
		assertEquals("3", text(root, R.id.order_submit_coupon_count));
		assertEquals("135.0", text(root, R.id.order_sum_money));
		o.findViewById(R.id.order_count_minus).performClick();
		assertEquals("90.0", text(root, R.id.order_sum_money));

		// Submitting creates the order with count 2 and status ToBePaid before payment starts, and
		// its id becomes the non-empty tn extra.
		Intent pay = tapUntilPay(o, R.id.order_submit_btn);
		// The new order is read back as the first order listed for this account.
		Order made = (Order) new OrderRepository().listOrders(token()).get(0);
		assertEquals(2, made.getCount());
		assertEquals(OrderStatus.ToBePaid, made.getStatus());
		assertTrue(pay.getStringExtra("tn").length() > 0);

		// With no result set, payment is cancelled: the toast shows, nothing further starts and
		// the submit screen stays open.
		pay(o, pay);
		assertEquals("[用户取消了支付]", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(o));
		assertFalse(o.isFinishing());
	}

	@Test
	public void paidPaymentOpensSuccessAndItsButtonOpensMyOrders() throws Exception {
		logIn("13900139000", "654321");
		OrderSubmitActivity o = submitScreen();
		Intent pay = tapUntilPay(o, R.id.order_submit_btn);
		// A success result opens PaymentSuccessActivity and finishes the submit screen.
		PayActivity.setNextResult("success");
		pay(o, pay);
		Intent success = nextStarted(o);
		assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
		assertTrue(o.isFinishing());

		PaymentSuccessActivity s = start(PaymentSuccessActivity.class, success);
		s.findViewById(R.id.payment_sucess_btn).performClick();
		assertEquals(MyOrderNewActivity.class.getName(), nextStarted(s).getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void quantityStaysBetweenOneAndTen() throws Exception {
		OrderSubmitActivity o = submitScreen();
		TextView count = (TextView) o.findViewById(R.id.order_submit_coupon_count);
		// Minus at the minimum of 1 leaves the count at 1.
		o.findViewById(R.id.order_count_minus).performClick();
		assertEquals("1", count.getText().toString());
		// Text set directly is clamped too: 15 becomes 10, and the total is 10 × 45.0 = 450.0.
		count.setText("15");
		assertEquals("10", count.getText().toString());
		assertEquals("450.0", ((TextView) o.findViewById(R.id.order_sum_money)).getText().toString());
		// Clearing earlier toasts makes sure the next check sees only the toast from this tap.
		ShadowToast.reset();
		// Add at the maximum of 10 keeps 10 and shows the maximum-reached toast.
		o.findViewById(R.id.order_count_add).performClick();
		assertEquals("10", count.getText().toString());
		assertEquals("已到最大购买数量", ShadowToast.getTextOfLatestToast());
		// 0 is raised to 1, and the total returns to 45.0.
		count.setText("0");
		assertEquals("1", count.getText().toString());
		assertEquals("45.0", ((TextView) o.findViewById(R.id.order_sum_money)).getText().toString());
	}

	@Test
	public void submitWhenNotLoggedInOpensLogin() throws Exception {
		final OrderSubmitActivity o = submitScreen();
		o.findViewById(R.id.order_submit_btn).performClick();
		// The login check completes asynchronously, so settle runs before the toast and the next
		// start are read.
		settle();
		assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(UserLoginActivity.class.getName(), nextStarted(o).getComponent().getClassName());
	}

	@Test
	public void myOrdersFiveTabsFilterByStatus() throws Exception {
		logIn();
		MyOrderNewActivity a = myOrders();
		ListView all = list(a.allOrdersFragment);
		// The default account's seeded orders fill the all tab with three.
		assertEquals(3, all.getAdapter().getCount());
		View row = all.getAdapter().getView(2, null, all);
		assertEquals("双人套餐", text(row, R.id.myOrder_voucher_title));
		assertEquals("数量:2", text(row, R.id.myOrder_voucher_count));
		// Row 2 shows count 2 and total 90.0, which is 2 × 45.0, with a refund action.
		assertEquals("总价:￥90.0", text(row, R.id.myOrder_voucher_price));
		assertEquals("退款", text(row, R.id.order_list_item_action_button));
		assertEquals(0, list(a.unpaidFragment).getAdapter().getCount());
		// An empty tab shows its empty view instead of the list.
		assertEquals(View.VISIBLE, a.unpaidFragment.getView().findViewById(R.id.myOrder_listView_empty).getVisibility());
		ViewPager pager = (ViewPager) a.findViewById(R.id.myOrder_new_viewpager);
		// The pager moves to the later tabs, then settles, before their lists are read.
		pager.setCurrentItem(3);
		settle();
		assertEquals("o1", ((Order) list(a.unconsumedFragment).getAdapter().getItem(0)).getId());
		assertEquals(1, list(a.unconsumedFragment).getAdapter().getCount());
		assertEquals(0, list(a.refundFragment).getAdapter().getCount());
		pager.setCurrentItem(4);
		settle();
		assertEquals(3, list(a.reviewedFragment).getAdapter().getCount());
	}

	@Test
	public void myOrdersWithoutOrWithStaleLogin() throws Exception {
		MyOrderNewActivity a = myOrders();
		// With no token at all, the screen shows a toast and starts nothing.
		assertEquals("获取用户信息失败！", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(a));

		// A stored token that the server rejects sends the user to login instead.
		PreferenceManager.getDefaultSharedPreferences(a).edit().putString("ACCESS_TOKEN", "stale").commit();
		a = myOrders();
		assertEquals(UserLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void ordersFailingAfterTheScreenClosedAreDropped() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("ACCESS_TOKEN", "stale").commit();
		// The activity goes from setup to destroy inside a synchronized block on server, and no
		// failure toast may appear afterwards, so a reply arriving after destroy must be dropped.
		synchronized (server) {
			Robolectric.buildActivity(MyOrderNewActivity.class, intent(MyOrderNewActivity.class)).setup().pause().stop().destroy();
		}
		settle();
		assertFalse(ShadowToast.showedToast("获取订单失败"));
	}

	@Test
	public void olderOrderListShowsFourTabs() throws Exception {
		logIn();
		MyOrderActivity a = start(MyOrderActivity.class, intent(MyOrderActivity.class));
		settle();
		// The refund header button moves the pager to page 3.
		a.findViewById(R.id.my_order_refund).performClick();
		assertEquals(3, a.viewPager.getCurrentItem());
		assertEquals(3, a.orders.size());
		String[] pages = {"pageAll", "pageObligations", "pageNotConsumed", "pageRefund"};
		// Per-tab counts for all, unpaid, unconsumed and refund orders among the three seeded
		// ones.
		int[] counts = {3, 0, 1, 1};
		for (int i = 0; i < 4; i++) {
			// The four pages are private fields, read reflectively by name in tab order.
			java.lang.reflect.Field f = MyOrderActivity.class.getDeclaredField(pages[i]);
			f.setAccessible(true);
			ListView l = (ListView) ((View) f.get(a)).findViewById(R.id.myOrder_listView);
			assertEquals(counts[i], l.getAdapter().getCount());
			if (i == 3) {
				// The refund order's row reads 退款中, and tapping it passes both the order id and
				// its merchant id.
				assertEquals("退款中", text(l.getAdapter().getView(0, null, l), R.id.order_list_item_status_text));
				l.performItemClick(null, 0, 0);
				Intent detail = nextStarted(a);
				assertEquals("o3", detail.getStringExtra("ORDER_ID"));
				assertEquals("mi26", detail.getStringExtra("MERCHANT_ID"));
			}
		}
	}

	/** Shows the consumed order, the unconsumed one, then the consumed one again, all in one recycled row. */
	private static void assertRecycledRowsReset(ListView l) {
		// Both loops assume the list holds at least one consumed and one unconsumed order.
		int consumed = 0, unconsumed = 0;
		while (((Order) l.getAdapter().getItem(consumed)).getStatus() != OrderStatus.HasConsumed) consumed++;
		while (((Order) l.getAdapter().getItem(unconsumed)).getStatus() != OrderStatus.NotConsumed) unconsumed++;
		// The unconsumed order is bound into the consumed order's view, so any state the adapter
		// fails to reset would show here.
		View row = l.getAdapter().getView(unconsumed, l.getAdapter().getView(consumed, null, l), l);
		// The state text color must be the one set for the unconsumed order, not one left by the
		// consumed row.
		assertEquals(0xff999999, ((TextView) row.findViewById(R.id.myOrder_voucher_state)).getCurrentTextColor());
		row = l.getAdapter().getView(consumed, row, l);
		// Binding the consumed order back into the same view hides the action button again.
		assertEquals(View.GONE, row.findViewById(R.id.order_list_item_action_button).getVisibility());
	}

	@Test
	public void recycledOrderRowsShowOnlyTheirOwnState() throws Exception {
		logIn();
		// The same recycling check runs against both the newer and the older orders screen.
		assertRecycledRowsReset(list(myOrders().allOrdersFragment));
		MyOrderActivity a = start(MyOrderActivity.class, intent(MyOrderActivity.class));
		settle();
		java.lang.reflect.Field f = MyOrderActivity.class.getDeclaredField("pageAll");
		f.setAccessible(true);
		assertRecycledRowsReset((ListView) ((View) f.get(a)).findViewById(R.id.myOrder_listView));
	}

	@Test
	public void payNumberLoaderClosedBeforeItIsReadyHasNothingToCancel() {
		// Cancelling pending work on a loader that never started must not throw.
		new PayNumberLoader(new Handler()).cancelPending();
	}

	/** The order's coupon codes load after the order itself. */
	private static LinearLayout codes(Activity detail, final int count) throws Exception {
		final LinearLayout codes = (LinearLayout) detail.findViewById(R.id.voucher_detail_info_layout);
		// The test waits for exactly the expected number of code rows.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return codes.getChildCount() == count;
			}
		});
		return codes;
	}

	@Test
	public void orderDetailShowsOrderCodesQrAndMerchant() throws Exception {
		logIn();
		MyOrderDetailActivity d = start(MyOrderDetailActivity.class, intent(MyOrderDetailActivity.class).putExtra("ORDER_ID", "o1").putExtra("MERCHANT_ID", "mi01"));
		settle();
		View root = d.getWindow().getDecorView();
		assertEquals("双人套餐", text(root, R.id.order_detail_title));
		assertEquals("2", text(root, R.id.voucher_detail_count));
		assertEquals("￥90.0", text(root, R.id.voucher_detail_totail_money));
		assertEquals("2025-01-01至2027-12-31", text(root, R.id.voucher_expiry_date));
		assertEquals("20250601100000123456", text(root, R.id.detail_order_number));
		assertEquals("Trattoria del Ponte", text(root, R.id.order_detail_store_name));
		assertEquals("Via Dante 3", text(root, R.id.order_detail_store_address));
		// An already paid order hides the pay button.
		assertEquals(View.GONE, d.findViewById(R.id.voucher_detail_payBtn).getVisibility());
		LinearLayout codes = codes(d, 2);
		// The first code shows its number and the unused state, and its QR button opens a
		// QrCodeDialog.
		assertEquals("310000000001", text(codes.getChildAt(0), R.id.couponNumber));
		assertEquals("未使用", text(codes.getChildAt(0), R.id.coupon_use_state));
		codes.getChildAt(0).findViewById(R.id.couponNumber_getQR).performClick();
		Dialog qr = ShadowDialog.getLatestDialog();
		assertTrue(qr instanceof QrCodeDialog && qr.isShowing());
		qr.dismiss();
		d.findViewById(R.id.order_detail_phone_btn).performClick();
		assertEquals("tel:02 5550001", nextStarted(d).getDataString());

		d = start(MyOrderDetailActivity.class, intent(MyOrderDetailActivity.class).putExtra("ORDER_ID", "o2").putExtra("MERCHANT_ID", "mi02"));
		settle();
		codes = codes(d, 1);
		// A used code shows the used state and its use time.
		assertEquals("已使用", text(codes.getChildAt(0), R.id.coupon_use_state));
		assertEquals(View.VISIBLE, codes.getChildAt(0).findViewById(R.id.coupon_use_time).getVisibility());
	}

	@Test
	public void orderDetailPaysAnOrderToBePaid() throws Exception {
		logIn("13900139000", "654321");
		// A freshly created order is ToBePaid, which is what makes the detail screen show its pay
		// button.
		Order order = new OrderRepository().createOrder("c02", 1, token());
		MyOrderDetailActivity d = start(MyOrderDetailActivity.class, intent(MyOrderDetailActivity.class).putExtra("ORDER_ID", order.getId()).putExtra("MERCHANT_ID", "mi01"));
		settle();
		assertEquals(View.VISIBLE, d.findViewById(R.id.voucher_detail_payBtn).getVisibility());
		Intent pay = tapUntilPay(d, R.id.voucher_detail_payBtn);
		PayActivity.setNextResult("success");
		pay(d, pay);
		// A successful payment toasts, sets result code 1, the same code the delete path returns,
		// and finishes the detail screen.
		assertEquals("[付款成功！]", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(d).getResultCode());
		assertTrue(d.isFinishing());
	}

	@Test
	public void deleteOrderFromDetailReloadsTheList() throws Exception {
		logIn();
		Order order = new OrderRepository().createOrder("c03", 1, token());
		MyOrderNewActivity a = myOrders();
		ListView all = list(a.allOrdersFragment);
		// The created order joins the three seeded ones and is listed first, as 4 rows.
		assertEquals(4, all.getAdapter().getCount());
		assertEquals(order.getId(), ((Order) all.getAdapter().getItem(0)).getId());
		all.performItemClick(null, 0, 0);
		Intent detailIntent = nextStarted(a);
		assertEquals(order.getId(), detailIntent.getStringExtra("ORDER_ID"));
		MyOrderDetailActivity d = start(MyOrderDetailActivity.class, detailIntent);
		settle();
		// The delete control is the head image in the detail header; it opens a confirmation
		// dialog first.
		d.findViewById(R.id.order_detail_top).findViewById(R.id.head_image_layout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否删除订单?", text(confirm.getWindow().getDecorView(), R.id.user_exit_dialog_content));
		confirm.findViewById(R.id.user_exit_dialog_yes).performClick();
		settle();
		assertTrue(d.isFinishing());
		assertEquals(1, shadowOf(d).getResultCode());
		// After confirming, the server holds three orders again and the detail screen finishes
		// with result code 1.
		assertEquals(3, new OrderRepository().listOrders(token()).size());

		// Feeding that result back to the orders screen makes it reload, so the all tab drops to
		// 3.
		shadowOf(a).receiveResult(detailIntent, shadowOf(d).getResultCode(), null);
		settle();
		assertEquals(3, list(a.allOrdersFragment).getAdapter().getCount());
	}

	@Test
	public void backingOutOfPaymentKeepsTheScreenOpen() throws Exception {
		logIn("13900139000", "654321");
		OrderSubmitActivity o = submitScreen();
		Intent pay = tapUntilPay(o, R.id.order_submit_btn);
		// RESULT_CANCELED with no data must not finish the submit screen or the detail screen.
		shadowOf(o).receiveResult(pay, Activity.RESULT_CANCELED, null);
		assertFalse(o.isFinishing());
		Order order = new OrderRepository().createOrder("c02", 1, token());
		MyOrderDetailActivity d = start(MyOrderDetailActivity.class, intent(MyOrderDetailActivity.class).putExtra("ORDER_ID", order.getId()).putExtra("MERCHANT_ID", "mi01"));
		settle();
		pay = tapUntilPay(d, R.id.voucher_detail_payBtn);
		shadowOf(d).receiveResult(pay, Activity.RESULT_CANCELED, null);
		assertFalse(d.isFinishing());
	}

	@Test
	public void unreachableServerCrashesNoOrderTask() throws Exception {
		logIn();
		final List<Throwable> crashes = new ArrayList<Throwable>();
		// Uncaught exceptions from any thread are collected here instead of ending the run.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		// The emall.server property points later requests at an unreachable address.
		System.setProperty("emall.server", "http://127.0.0.1:1");
		MyOrderDetailActivity d = start(MyOrderDetailActivity.class, intent(MyOrderDetailActivity.class).putExtra("ORDER_ID", "o1").putExtra("MERCHANT_ID", "mi01"));
		settle();
		d.findViewById(R.id.order_detail_top).findViewById(R.id.head_image_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.user_exit_dialog_yes).performClick();
		// Delete and submit both fail against that address; neither may throw on any thread.
		submitScreen().findViewById(R.id.order_submit_btn).performClick();
		settle();
		assertEquals("[]", crashes.toString());
		// A failed delete leaves the detail screen open.
		assertFalse(d.isFinishing());
	}
}
