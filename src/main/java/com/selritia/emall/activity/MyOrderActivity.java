/*
 * The user's order screen with four tabs (all, to be paid, not consumed, refund) over a ViewPager
 * of four pages inflated from one layout, plus a cursor bar that slides one quarter of the screen
 * per tab. LoadOrdersTask loads the orders asynchronously, and bindPageData then gives each page
 * its own list: all orders, or a subset filtered by status. The index 0 to 3 means the same tab in
 * the click listeners, selectTab, moveCursor and the page order. A child result with code 1
 * triggers a reload and sets needRefresh.
 */
package com.selritia.emall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.adapter.BannerPagerAdapter;
import com.selritia.emall.cache.ScreenUtil;
import com.selritia.emall.models.Order;
import com.selritia.emall.models.OrderStatus;
import com.selritia.emall.util.DimensionUtils;
import com.selritia.emall.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单消费界面
 */
public class MyOrderActivity extends Activity {

	ViewPager viewPager;
	// 光标的宽度
	private int cursorWidth = 0;

	private ImageView cursorImage;

	private TextView allTab;
	private TextView obligationsTab;
	private TextView notConsumedTab;
	private TextView refundTab;
	/**
	 * Raw list of Order, not assigned in this class; bindPageData and filterOrders iterate it, so
	 * it must be set before they run.
	 */
	List orders;

	private View pageAll;
	private View pageObligations;
	private View pageNotConsumed;
	private View pageRefund;

	String errorMessage;
	String errorStatus;

    /**
     * Set to true when a child result asks for a reload; nothing in this class resets it.
     */
    boolean needRefresh = false;

	/**
	 * Each tab listener gets the index of the matching page added in initPages.
	 */
	private void initTabListeners() {
		LinearLayout leftLayout = (LinearLayout) findViewById(R.id.myOrder_back);
		leftLayout.setOnClickListener(new MyOrderBackClickListener(this));

		allTab = (TextView) findViewById(R.id.my_order_all);
		allTab.setOnClickListener(new MyOrderTabClickListener(this, 0));
		obligationsTab = (TextView) findViewById(R.id.my_order_obligations);
		obligationsTab.setOnClickListener(new MyOrderTabClickListener(this, 1));
		notConsumedTab = (TextView) findViewById(R.id.my_order_not_consume);
		notConsumedTab.setOnClickListener(new MyOrderTabClickListener(this, 2));
		refundTab = (TextView) findViewById(R.id.my_order_refund);
		refundTab.setOnClickListener(new MyOrderTabClickListener(this, 3));
	}

	/**
	 * 选中指定的标签
	 * 
	 * @param checkIndex
	 */
	@SuppressLint("NewApi")
    void selectTab(int checkIndex) {
		// Every tab is reset first so only one stays highlighted; an index outside 0 to 3 leaves
		// all four in the default color.
		resetTabColors();
		switch (checkIndex) {
		case 0:
			allTab.setTextColor(getResources().getColor(R.color.nearby_sub_font_activie));
			break;
		case 1:
			obligationsTab.setTextColor(getResources().getColor(R.color.nearby_sub_font_activie));
			break;
		case 2:
			notConsumedTab.setTextColor(getResources().getColor(R.color.nearby_sub_font_activie));
			break;
		case 3:
			refundTab.setTextColor(getResources().getColor(R.color.nearby_sub_font_activie));
			break;
		}
	}

	void moveCursor(int fromIndex, int toIndex) {
		// Example: a 1080 px screen gives cursorWidth 270, so moving from 1 to 3 slides from x 270
		// to 810. setFillAfter keeps the final position, and each animation starts from fromIndex,
		// so the caller must pass the tab currently shown.
		Animation animation = new TranslateAnimation(cursorWidth * fromIndex, cursorWidth * toIndex, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursorImage.startAnimation(animation);
	}

	/**
	 * Each page gets its own adapter and list; the page's empty view shows when its list has no
	 * orders.
	 */
	private void setupPageList(View root, List filteredOrders) {
		ListView listView = (ListView) root.findViewById(R.id.myOrder_listView);
		listView.setEmptyView(root.findViewById(R.id.myOrder_listView_empty));

		MyOrderListAdapter adapter = new MyOrderListAdapter(MyOrderActivity.this, filteredOrders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyOrderItemClickListener(this));
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.myOrder_viewPager);
		initPages();
	}

	@SuppressLint("InflateParams")
	private void initPages() {
		Log.d("AAAA", "MyOrderActivity initData");

		List<View> pageList = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// The same layout is inflated four times, giving four separate view trees that share view
		// ids; setupPageList therefore searches inside each root.
		pageAll = mInflater.inflate(R.layout.activity_tab_myorder_lay, null);
		pageObligations = mInflater.inflate(R.layout.activity_tab_myorder_lay, null);
		pageNotConsumed = mInflater.inflate(R.layout.activity_tab_myorder_lay, null);
		pageRefund = mInflater.inflate(R.layout.activity_tab_myorder_lay, null);

		pageList.add(pageAll);
		pageList.add(pageObligations);
		pageList.add(pageNotConsumed);
		pageList.add(pageRefund);

		BannerPagerAdapter pageAdapter = new BannerPagerAdapter(pageList);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(0);
		// selectTab uses the tab TextViews, so initTabListeners must run before this method.
		selectTab(0);
		viewPager.setOnPageChangeListener(new MyOrderPageChangeListener(this));

		// 以异步的方式加载我的订单
		new LoadOrdersTask(MyOrderActivity.this).execute(new String[]{""});
	}

	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.cursor);

		// The bar is a quarter of the screen wide and 2 dp high; the negative top margin pulls it
		// 3 dp up.
		LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth() / 4, DimensionUtils.dipToPx(2));
		cursorParams.topMargin = -DimensionUtils.dipToPx(3);
		cursorImage.setLayoutParams(cursorParams);
		cursorWidth = ScreenUtil.getScreenWidth() / 4;

		Matrix initialMatrix = new Matrix();
		// Offsets the drawn image by one cursor width inside the view; moveCursor moves the whole
		// view with a TranslateAnimation instead.
		initialMatrix.postTranslate(cursorWidth * 1, 0);
		cursorImage.setImageMatrix(initialMatrix);
	}

	@SuppressLint("NewApi")
    private void resetTabColors() {
		allTab.setTextColor(getResources().getColor(R.color.nearby_sub_font));
		obligationsTab.setTextColor(getResources().getColor(R.color.nearby_sub_font));
		notConsumedTab.setTextColor(getResources().getColor(R.color.nearby_sub_font));
		refundTab.setTextColor(getResources().getColor(R.color.nearby_sub_font));
	}

    /**
     * 获取Orders数据之后，为每个页面绑定数据
     */
    final void bindPageData(){

        // The all page receives the orders list itself, while the other pages get new filtered
        // lists.
        setupPageList(pageAll, orders);

        // 待支付
        setupPageList(pageObligations, filterOrders(OrderStatus.ToBePaid));

        // 待消费
        setupPageList(pageNotConsumed, filterOrders(OrderStatus.NotConsumed));

        // 退款 退款中和已退款的订单
        setupPageList(pageRefund, filterOrders(OrderStatus.Refunding, OrderStatus.Refunded));

    }

	// 从所有订单中 根据订单状态 过滤得到相应的订单
	private List filterOrders(OrderStatus... statuses) {
		// Keeps the order of orders; example: [A ToBePaid, B Refunded, C Refunding] with
		// (Refunding, Refunded) gives [B, C]. An order is added once per matching status argument,
		// so a status passed twice adds its orders twice.
		List orderItems = new ArrayList();
		for (Order order: (List<Order>)orders) {
			for (OrderStatus orderStatus : statuses)
				if (order.getStatus() == orderStatus) {
					orderItems.add(order);
				}
		}
		return orderItems;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("AAAA", "MyOrderActivity onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Only resultCode 1 is acted on, whatever the requestCode.
        switch (resultCode) {
            case 1:
                // 需要重新刷新ViewPager的数据
                needRefresh = true;
                // Reloads without arguments, unlike the first load in initPages.
                new LoadOrdersTask(MyOrderActivity.this).execute();
				Log.d("AAAA", "MyOrderActivity onActivityResult 需要刷新数据");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_lay);

		// Tab views must exist before initViewPager, whose selectTab(0) colors them; the cursor is
		// set up last.
		initTabListeners();
		initViewPager();
		initCursor();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnim(MyOrderActivity.this);
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("AAAA", "MyOrderActivity onResume");
	}

}
