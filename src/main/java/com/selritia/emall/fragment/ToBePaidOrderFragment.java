/*
 * Shows the user's unpaid orders and tells the host activity when they may have changed.
 * onCreateView inflates the order list layout, reads ACCESS_TOKEN from the default preferences and
 * starts LoadToBePaidOrdersTask. That task stores the result and calls showList, which keeps only
 * ToBePaid orders. onAttach requires the host to implement OnOrdersChangedListener. A detail
 * screen returning result code 1 both reloads the list and notifies that listener. reloadOrders
 * lets outside code start the same load.
 */
package com.selritia.emall.fragment;

import android.app.Activity;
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

public class ToBePaidOrderFragment extends Fragment {
    private View rootView;
    /**
     * Set by LoadToBePaidOrdersTask; null before the first successful load and after any failed
     * one.
     */
    List<Order> orders;
    String errorMessage;
    String errorStatus;
    String accessToken;
    /**
     * The host activity, cast in onAttach; onActivityResult calls it, so attachment must come
     * first.
     */
    private OnOrdersChangedListener listener;
    private boolean needRefresh = false;


    final void showList() {
        ListView orderListView = (ListView) rootView.findViewById(R.id.myOrder_listView);
        orderListView.setEmptyView(rootView.findViewById(R.id.myOrder_listView_empty));
        // Runs on the main thread from the task. The list is bound only while an activity is
        // attached, since the adapter needs it as a context.
        if (getActivity() != null) {
            orderListView.setAdapter(new MyOrderAdapter(getActivity(), filterOrders(OrderStatus.ToBePaid)));
            orderListView.setOnItemClickListener(new ToBePaidOrderItemClickListener(this));
        }
    }

    /**
     * Keeps orders whose status matches any given status, in list order. Example: [ToBePaid,
     * Refunded, ToBePaid] with ToBePaid yields two orders. orders must not be null here.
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

    /**
     * Uses the accessToken stored by onCreateView; if called before that, the task queries with
     * accessToken still null.
     */
    public void reloadOrders() {
        Log.d("AAAA", "FragmentToBePaid 到这里刷新 未付款的数据");
        new LoadToBePaidOrdersTask(this).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("AAAA", "FragmentToBePaid onCreateView");
        rootView = inflater.inflate(R.layout.activity_tab_myorder_lay, container, false);

        accessToken = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ACCESS_TOKEN", "");
        // An empty token skips the load, and the list stays without an adapter.
        if (StringUtils.isNotEmpty(accessToken)) {
            new LoadToBePaidOrdersTask(this).execute();
        } else {
            Toast.makeText(getActivity(), "获取用户信息失败！", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        Log.d("AAAA", "FragmentToBePaid onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Any request code with result 1 triggers this. The reload starts first, and
        // onOrdersChanged runs at once without waiting for the reload to finish.
        switch (resultCode) {
            case 1:
                Log.d("AAAA", "FragmentToBePaid onActivityResult 需要刷新数据");
                needRefresh = true;
                //重新刷新订单
                new LoadToBePaidOrdersTask(this).execute();
                //通知订单变化
                listener.onOrdersChanged();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails this cast; the exception is rethrown with the
            // activity's toString in its message.
            this.listener = (OnOrdersChangedListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnUserStateChangedListener");
        }
    }

    @Override
    public void onDestroy() {
        Log.d("AAAA", "FragmentToBePaid onDestroy");
        super.onDestroy();
    }


}
