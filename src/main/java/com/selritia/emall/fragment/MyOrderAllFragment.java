/*
 * Fragment that lists every order of the user. onCreateView reads ACCESS_TOKEN from the default
 * preferences and runs MyOrderAllLoadTask when the token is non-empty. That task fills orders,
 * errorMessage and errorStatus, then calls showOrders. The host activity must implement
 * OnUserStateChangedListener, which is told after a result code of 1 reloads the list.
 */
package com.selritia.emall.fragment;

import android.app.Activity;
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
import com.selritia.emall.util.StringUtils;

import java.util.List;

/**
 * 全部状态订单
 */
public class MyOrderAllFragment extends Fragment{

	private boolean reloadRequired = false;
	
	private View rootView;
	/**
	 * Written by MyOrderAllLoadTask; showOrders hands it to MyOrderAdapter as it is.
	 */
	List orders;
	String errorMessage;
	String errorStatus;
	/**
	 * Read on the worker thread by MyOrderAllLoadTask, so it must be set before the task executes.
	 */
	String accessToken;
	
	private OnUserStateChangedListener listener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host activity that does not implement the interface fails at attach time with a
			// ClassCastException that names it.
			listener = (OnUserStateChangedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnUserStateChangedListener");
		}
	}
	
	/**
	 * Requires rootView to be inflated. The empty view is attached even when the fragment is
	 * detached; the adapter and click listener are set only while an activity is present.
	 */
	final void showOrders(){
		ListView listView = (ListView) rootView
				.findViewById(R.id.myOrder_listView);
		View empty = rootView
				.findViewById(R.id.myOrder_listView_empty);
		listView.setEmptyView(empty);
		if (getActivity() != null) {
			MyOrderAdapter adapter = new MyOrderAdapter(getActivity(), orders);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new MyOrderAllItemClickListener(this));
		}
	}
	
	public void reloadOrders(){
		Log.d("MyOrderNewActivity","FragmentMyOrderAll updateMyOrderAllData");
		new MyOrderAllLoadTask(this).execute();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("MyOrderNewActivity","FragmentMyOrderAll onCreateView");
		rootView = inflater.inflate(
				R.layout.activity_tab_myorder_lay,
				container, false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Falls back to an empty string, which the check below treats as not logged in.
		accessToken = prefs.getString("ACCESS_TOKEN", "");
		if(StringUtils.isNotEmpty(accessToken)){
			new MyOrderAllLoadTask(this).execute();
		}else{
			Toast.makeText(getActivity(), "获取用户信息失败！", Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("MyOrderNewActivity","FragmentMyOrderAll onActivityResult requestCode=" + requestCode + ",resultCode="+resultCode);
		switch (resultCode) {
		// Only result code 1 triggers a reload; the request code is ignored.
		case 1:
			reloadRequired = true;
			new MyOrderAllLoadTask(this).execute();
			// Called right after the task is started, so the listener runs before the reloaded
			// orders arrive.
			listener.onUserStateChanged();
			Log.d("MyOrderNewActivity","FragmentMyOrderAll onActivityResult 需要刷新数据");
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		Log.d("MyOrderNewActivity","FragmentMyOrderAll onDestroy");
		super.onDestroy();
	}

}
