/*
 * Background task that loads the signed-in user's order list for MyOrderActivity. fetchOrders
 * reads ACCESS_TOKEN from the default shared preferences and asks OrderRepository for the orders.
 * On NetworkException it records the message, and its second comma field when there is one.
 * showOrders stores the result on the activity, then either binds the page or, when the result is
 * null, opens the login screen for status 401 and shows a failure toast for anything else.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.models.Order;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.OrderRepository;
import com.selritia.emall.util.StringUtils;

import java.util.List;

class LoadOrdersTask extends AsyncTask<String, Void, List<Order>> {
    final MyOrderActivity activity;

    LoadOrdersTask(MyOrderActivity activity) {
        this.activity = activity;
    }

    protected List<Order> doInBackground(String... params) {
        return this.fetchOrders(params);
    }

    @Override
    protected void onPostExecute(List<Order> orders) {
        this.showOrders(orders);
    }

    protected List<Order> fetchOrders(String... params) {
        List<Order> orders = null;
        try {
            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(this.activity);
            // An absent token is sent as the empty string, and the repository's reply decides what
            // that yields.
            String accessToken = pref.getString("ACCESS_TOKEN", "");
            orders = new OrderRepository().listOrders(accessToken);

        } catch (NetworkException e) {
            // On failure the whole message goes into errorMessage. Its second comma field goes into
            // errorStatus, e.g. "msg,401" gives "401".
            this.activity.errorMessage = e.getMessage();
            if (this.activity.errorMessage.split(",").length > 1) {
                this.activity.errorStatus = this.activity.errorMessage.split(",")[1];
            }
        }
        return orders;
    }

    protected void showOrders(List<Order> orders) {
        super.onPostExecute(orders);
        // The field is overwritten even with null, so a failed reload replaces a list that was
        // loaded earlier.
        this.activity.orders = orders;
        if (this.activity.orders != null) {
            Log.d("AAAA",
                    "MyOrderActivity mOrders.size=" + this.activity.orders.size() + ",  reloadState="
                            + this.activity.needRefresh);
            this.activity.bindPageData();
        } else {
            Log.d("AAAA", "MyOrder NetworkException status=" + this.activity.errorStatus);
            // isNotEmpty only guards against a missing status. A status field that is not a
            // number, e.g. "msg,abc" giving "abc", makes parseInt throw.
            if (StringUtils.isNotEmpty(this.activity.errorStatus)
                    && Integer.parseInt(this.activity.errorStatus) == 401) { // 未登录，跳转到登录页面
                Intent intent = new Intent(this.activity, UserLoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
            } else {
                Toast.makeText(this.activity, "获取订单失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
