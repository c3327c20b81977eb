/*
 * Supplies MyOrderNewActivity's pager with its order-list fragments and tab titles. getItem maps
 * positions 0 to 4 to the all, to-be-paid, not-consumed, refund and commented fragments. Each
 * fragment is created on first request and cached in a field on the activity, so later calls
 * return the same instance. Any other position reuses the all-orders fragment, and getCount and
 * getPageTitle both read the activity's tabTitles array.
 */
package com.selritia.emall.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.selritia.emall.fragment.HaveCommentsFragment;
import com.selritia.emall.fragment.MyOrderAllFragment;
import com.selritia.emall.fragment.RefundedOrdersFragment;
import com.selritia.emall.fragment.NotConsumedOrdersFragment;
import com.selritia.emall.fragment.ToBePaidOrderFragment;

/**
 * 我的订单页的内容布局
 */
public class MyOrderPagerAdapter extends FragmentPagerAdapter {
    final MyOrderNewActivity activity;

    public MyOrderPagerAdapter(MyOrderNewActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("MyOrderNewActivity", "MyOrderNewActivity MyOrderAdapter getItem position=" + position);
        Fragment fragment = null;
        switch (position) {
            case 0: // 全部订单列表
                // FragmentPagerAdapter calls getItem only when its manager holds no fragment for
                // the position. The cache keeps the activity's field and the pager's fragment as
                // the same object.
                if (this.activity.allOrdersFragment == null) {
                    this.activity.allOrdersFragment = new MyOrderAllFragment();
                }
                fragment = this.activity.allOrdersFragment;
                break;
            case 1: // 待付款
                if (this.activity.unpaidFragment == null) {
                    this.activity.unpaidFragment = new ToBePaidOrderFragment();
                }
                fragment = this.activity.unpaidFragment;
                break;
            case 2: // 未消费
                if (this.activity.unconsumedFragment == null) {
                    this.activity.unconsumedFragment = new NotConsumedOrdersFragment();
                }
                fragment = this.activity.unconsumedFragment;
                break;
            case 3: // 退款
                if (this.activity.refundFragment == null) {
                    this.activity.refundFragment = new RefundedOrdersFragment();
                }
                fragment = this.activity.refundFragment;
                break;
            case 4: // 已评论
                if (this.activity.reviewedFragment == null) {
                    this.activity.reviewedFragment = new HaveCommentsFragment();
                }
                fragment = this.activity.reviewedFragment;
                break;
            // Positions past 4 share the all-orders instance. For example, a sixth title gives
            // position 5, which returns the same fragment as position 0.
            default:
                if (this.activity.allOrdersFragment == null) {
                    this.activity.allOrdersFragment = new MyOrderAllFragment();
                }
                fragment = this.activity.allOrdersFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count follows tabTitles.length, but getItem() has distinct fragments only for positions 0
        // to 4.
        return this.activity.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be below tabTitles.length, or the array index throws.
        return this.activity.tabTitles[position];
    }
}
