/*
 * Hosts the "my orders" screen: five tabbed pages in a ViewPager fed by MyOrderPagerAdapter and
 * linked to a PagerSlidingTabStrip, under a top bar with a back button. As
 * OnUserStateChangedListener and OnOrdersChangedListener, it passes refreshes between tabs. A
 * user-state change reloads the to-be-paid fragment, and an orders change reloads the all-orders
 * fragment.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.fragment.HaveCommentsFragment;
import com.selritia.emall.fragment.MyOrderAllFragment;
import com.selritia.emall.fragment.RefundedOrdersFragment;
import com.selritia.emall.fragment.NotConsumedOrdersFragment;
import com.selritia.emall.fragment.OnOrdersChangedListener;
import com.selritia.emall.fragment.OnUserStateChangedListener;
import com.selritia.emall.fragment.ToBePaidOrderFragment;
import com.selritia.emall.item.PagerSlidingTabStrip;
import com.selritia.emall.util.UiUtils;

public class MyOrderNewActivity extends FragmentActivity implements OnUserStateChangedListener, OnOrdersChangedListener {

    //tab标签内容
    String tabTitles[] = new String[]{"全部", "待付款", "未消费", "退款单", "已点评"};
    //全部订单
    MyOrderAllFragment allOrdersFragment;
    //未付款订单
    ToBePaidOrderFragment unpaidFragment;
    //未消费的订单
    NotConsumedOrdersFragment unconsumedFragment;
    //退款单的订单
    RefundedOrdersFragment refundFragment;
    //已点评的订单
    HaveCommentsFragment reviewedFragment;

    private void initTopBar() {
        //Init top explain text
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.myOrder_new_top);
        ((TextView) topBar.findViewById(R.id.head_title)).setText(R.string.my_order);
        ((LinearLayout) topBar.findViewById(R.id.head_back)).setOnClickListener(new MyOrderNewBackListener(this));

    }

    private void initViewPager() {
        //获取ViewPager
        ViewPager mViewPager = (ViewPager) findViewById(R.id.myOrder_new_viewpager);
        //给mViewPager添加适配器
        mViewPager.setAdapter(new MyOrderPagerAdapter(this, getSupportFragmentManager()));
        //获取PagerSlidingTabStrip
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
        //将PagerSlidingTabStrip与ViewPager绑定
        tabs.setViewPager(mViewPager);
    }

    @Override
    public void onUserStateChanged() {
        Log.d("MyOrderNewActivity", "onOrderAllChanged 所有我的订单数据改变了,刷新未付款 ");
        // If the field is still null, a new fragment is created just for this call. reloadOrders
        // then runs on whichever instance the field holds, and that new instance is not added to
        // any FragmentManager here.
        if (unpaidFragment == null) {
            unpaidFragment = new ToBePaidOrderFragment();
        }
        unpaidFragment.reloadOrders();
    }

    @Override
    public void onOrdersChanged() {
        Log.d("MyOrderNewActivity", "onDataChanged  未付款的数据改变了,刷新我的订单的所有显示 ");
        // Same pattern for the all-orders fragment: create one if the field is null, then reload
        // it.
        if (allOrdersFragment == null) {
            allOrdersFragment = new MyOrderAllFragment();
        }
        allOrdersFragment.reloadOrders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MyOrderNewActivity", "MyOrderNewActivity onActivityResult requestCode=" + requestCode + " ,resultCode=" + resultCode);
        // The super call matters because FragmentActivity routes the result of a request started
        // from a fragment back to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_myorder_layout);
        //初始化topBar
        initTopBar();
        //初始化viewpager
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes through UiUtils.finishWithAnim and skips super.onKeyDown; other keys
            // keep their default handling.
            UiUtils.finishWithAnim(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
