/*
 * Background task that fetches all orders with the fragment's access token and writes the list to
 * the fragment's orders field. On a NetworkException it records the message and the status text
 * taken from it. A 401 status opens UserLoginActivity; any other failure shows a toast.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.activity.UserLoginActivity;
import com.selritia.emall.models.Order;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.OrderRepository;
import com.selritia.emall.util.StringUtils;

import java.util.List;

class MyOrderAllLoadTask extends AsyncTask<String, Void, List> {

	final MyOrderAllFragment fragment;
	
	MyOrderAllLoadTask(MyOrderAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List doInBackground(String... params) {
		// Stays null when the request throws, and onPostExecute treats that as the failure signal.
		List<Order> orders = null;
		try {
			orders = new OrderRepository().listOrders(fragment.accessToken);
		} catch (NetworkException e) {
			fragment.errorMessage = e.getMessage();
			if(fragment.errorMessage.split(",").length > 1){
				// Kept as text: for "msg,401" the status stored is "401". Without a comma
				// errorStatus is not written.
				fragment.errorStatus = fragment.errorMessage.split(",")[1];
			}
		}
		return orders;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List result) {
		super.onPostExecute(result);
		fragment.orders = (List<Order>) result;
		// Only null counts as failure; an empty list is still shown. A failure after the fragment
		// has left its activity is dropped, as there is no screen to report it on.
		if (fragment.orders != null) {
			fragment.showOrders();
		} else if (fragment.getActivity() != null) {
			Log.d("AAAA","MyOrder NetworkException status="+fragment.errorStatus);
			// A failure with no recorded status shows the same toast as a failure with a status
			// other than 401.
			if(StringUtils.isNotEmpty(fragment.errorStatus)){
				// For example, errorStatus "401" sends the user to the login screen, while "500"
				// only shows the toast.
				if(Integer.parseInt(fragment.errorStatus)==401) {
					Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
					fragment.startActivity(intent);
					fragment.getActivity().overridePendingTransition(R.anim.activity_left_in,
							R.anim.activity_alpha_out);
				}else {
					Toast.makeText(fragment.getActivity(), "获取订单失败", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(fragment.getActivity(), "获取订单失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
