/*
 * Fragment that lists only the user's not-yet-consumed orders. onCreateView reads ACCESS_TOKEN and
 * runs LoadOrdersTask when the token is non-empty; otherwise it shows a toast. setupOrderList
 * filters orders by status and binds the result through MyOrderAdapter with a
 * NotConsumedOrderItemClickListener. A result code of 1 runs LoadOrdersTask again.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
import java.util.Iterator;
import java.util.List;

public class NotConsumedOrdersFragment extends Fragment {

	private boolean reloadRequired = false;
	
	private View rootView;
	/**
	 * Must be set before setupOrderList runs, since filterOrders iterates it.
	 */
	List orders;
	
	String errorMessage;
	String errorStatus;
	String accessToken;
	
	/**
	 * Requires rootView to be inflated. The adapter and click listener are set only while the
	 * fragment has an activity.
	 */
	final void setupOrderList() {
		ListView listView = (ListView) rootView
				.findViewById(R.id.myOrder_listView);
		View empty = rootView
				.findViewById(R.id.myOrder_listView_empty);
		listView.setEmptyView(empty);
		if (getActivity() != null) {
			MyOrderAdapter adapter = new MyOrderAdapter(getActivity(),
					filterOrders(OrderStatus.NotConsumed));
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new NotConsumedOrderItemClickListener(this));
		}
	}
	
	// keeps only the orders whose status is one of the given ones
    private List filterOrders(OrderStatus... status) {
        // Orders are compared with == against each given status, keeping their original order. If
        // the statuses [NotConsumed, Consumed, NotConsumed] are filtered with NotConsumed, two
        // orders result. A status passed twice adds a match twice, and passing no statuses gives
        // an empty list.
        List filteredOrders = new ArrayList();
        Iterator iOrder = orders.iterator();
        while(iOrder.hasNext()){
        	Order order = (Order) iOrder.next();
            for(OrderStatus orderStatus : status) {
                if( order.getStatus() == orderStatus){
                	filteredOrders.add(order);
                }
            }
        }
        return filteredOrders;
    } 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.activity_tab_myorder_lay,
				container, false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Falls back to an empty string, which the check below treats as not logged in.
		accessToken = prefs.getString("ACCESS_TOKEN", "");
		if(StringUtils.isNotEmpty(accessToken)){
			new LoadOrdersTask(this).execute(new String[0]);
		}else{
			Toast.makeText(getActivity(), "获取用户信息失败！", Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("AAAA","MyOrderActivity onActivityResult requestCode=" + requestCode + ",resultCode="+resultCode);
		switch (resultCode) {
		// Only result code 1 triggers a reload; the request code is ignored.
		case 1:
			reloadRequired = true;
			new LoadOrdersTask(this).execute(new String[0]);
			Log.d("AAAA","MyOrderActivity onActivityResult 需要刷新数据");
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
