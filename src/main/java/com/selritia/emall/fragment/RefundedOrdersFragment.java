/*
 * Shows the refunded part of the user's orders. onCreateView inflates the shared order list
 * layout, reads ACCESS_TOKEN from the default preferences and starts LoadRefundedOrdersTask. That
 * task fills orders, errorMessage and errorStatus, then calls showList. showList keeps only
 * Refunded orders and binds them with an item listener. A detail screen that returns result code 1
 * triggers a fresh load.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.adapter.MyOrderAdapter;
import com.selritia.emall.models.Order;
import com.selritia.emall.models.OrderStatus;
import com.selritia.emall.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RefundedOrdersFragment extends Fragment {
    private View rootView;
    /**
     * Written by LoadRefundedOrdersTask; null until a load succeeds, and set back to null when one
     * fails.
     */
    List<Order> orders;
    String errorMessage;
    /**
     * Second comma-separated field of the last network error message; the task parses it as an
     * HTTP status.
     */
    String errorStatus;
    String accessToken;
    private boolean needRefresh = false;


    /**
     * Needs rootView from onCreateView and a non-null orders list. The adapter and item listener
     * are attached only while an activity is present.
     */
    final void showList() {
        ListView orderListView = (ListView) rootView.findViewById(R.id.myOrder_listView);
        orderListView.setEmptyView(rootView.findViewById(R.id.myOrder_listView_empty));
        if (getActivity() != null) {
            orderListView.setAdapter(new MyOrderAdapter(getActivity(), filterOrders(OrderStatus.Refunded)));
            orderListView.setOnItemClickListener(new RefundedOrderItemClickListener(this));
        }
    }

    /**
     * Keeps each order whose status equals one of the given statuses, in list order. Example: with
     * Refunded alone, [Refunded, ToBePaid, Refunded] gives the two Refunded orders. Passing one
     * status twice adds its matches twice.
     */
    private List filterOrders(OrderStatus... statuses) {
        List filteredOrders = new ArrayList<>();
        for (Order order : orders) {
            for (OrderStatus status : statuses) {
                if (order.getStatus() == status) {
                    filteredOrders.add(order);
                }
            }
        }
        return filteredOrders;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_tab_myorder_lay, container, false);

        // A missing token reads as empty, so no load starts and only a toast appears.
        accessToken = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ACCESS_TOKEN", "");
        if (StringUtils.isNotEmpty(accessToken)) {
            new LoadRefundedOrdersTask(this).execute();
        } else {
            Toast.makeText(getActivity(), "获取用户信息失败！", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        Log.d("AAAA", "MyOrderActivity onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Only result code 1 reloads. The request code is not checked, so any child screen
        // returning 1 triggers a reload.
        switch (resultCode) {
            case 1:
                needRefresh = true;
                //重新刷新订单
                new LoadRefundedOrdersTask(this).execute();
                Log.d("AAAA", "MyOrderActivity onActivityResult 需要刷新数据");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
