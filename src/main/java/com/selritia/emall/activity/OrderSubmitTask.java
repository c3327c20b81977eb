package com.selritia.emall.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.models.Order;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.OrderRepository;

class OrderSubmitTask extends AsyncTask<Void, Void, Order> {

	private String couponId;

	private int count;

	public OrderSubmitTask(OrderSubmitActivity activity, String couponId, int count) {
		this.activity = activity;
		this.couponId = couponId;
		this.count = count;
	}

	@Override
	protected Order doInBackground(Void... params) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// A missing token is passed as an empty string rather than null, so the request is still
		// made.
		String accessToken = preferences.getString("ACCESS_TOKEN", "");
		OrderRepository orderRepository = new OrderRepository();
		Order order = null;
		try {
			order = orderRepository.createOrder(this.couponId, this.count, accessToken);
		} catch (NetworkException e) {
			// The null order returned after this is what onPostExecute reads as failure; the
			// message is kept on the activity for the status parse below.
			activity.errorMessage = e.getMessage();
			// 获取错误信息
			String[] messageParts = activity.errorMessage.split(",");
			if (messageParts.length > 1 && messageParts[1].matches("\\d+")) {
				// Only a numeric second field is parsed, so "x,401" sets errorStatus to 401; an
				// unreachable server's message has none.
				activity.errorStatus = Integer.parseInt(messageParts[1]);
			}
		}
		return order;
	}

	@Override
	protected void onPostExecute(Order s) {
		super.onPostExecute(s);
		if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		Log.d("AAAA", "OrderSubmitActivity onPostExecute s=" + s);
		// 如果提交订单失败
		if (null == s) {
			// 需要登录处理
			if ((activity.errorStatus == 400) || (activity.errorStatus == 401)) {
				// Any other failure status leaves the screen as it is, with no message shown.
				Toast.makeText(activity, "请登录！", Toast.LENGTH_SHORT).show();
				activity.goToLogin();
			}
		} else {
			Log.d("AAAA", "OrderSubmitActivity  onPostExecute s=" + s.getId());
			activity.requestPayTn(s.getId());
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// onPostExecute checks the dialog for null and isShowing before dismissing it.
		activity.progressDialog.setMessage("正在处理中,请稍后...");
		activity.progressDialog.show();
	}

	final OrderSubmitActivity activity;

}
