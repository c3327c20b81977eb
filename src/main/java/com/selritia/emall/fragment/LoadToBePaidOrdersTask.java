/*
 * Loads orders for ToBePaidOrderFragment off the main thread, using the fragment's accessToken
 * with OrderRepository.listOrders. On NetworkException the fragment receives errorMessage and,
 * when there is a second comma-separated field, errorStatus. Back on the main thread a non-null
 * list is stored and shown through showList. A null list means either a redirect to login, when
 * errorStatus parses to 401, or a failure toast. The fragment starts this task on view creation,
 * from reloadOrders, and after a detail screen returns result code 1.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.activity.UserLoginActivity;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.OrderRepository;
import com.selritia.emall.util.StringUtils;

import java.net.HttpURLConnection;
import java.util.List;

class LoadToBePaidOrdersTask extends AsyncTask<String, Void, List> {
    final ToBePaidOrderFragment fragment;

    LoadToBePaidOrdersTask(final ToBePaidOrderFragment fragment) {
        this.fragment = fragment;
    }

    protected List loadOrders(String... params) {
        List orders = null;
        try {
            orders = new OrderRepository().listOrders(fragment.accessToken);
        } catch (final NetworkException e) {
            fragment.errorMessage = e.getMessage();
            // Example: "x,401" splits into two fields, giving errorStatus "401".
            String[] array = fragment.errorMessage.split(",");
            if (array.length > 1) {
               fragment.errorStatus = fragment.errorMessage.split(",")[1];
            }
        }
        return orders;
    }

    protected void showOrders(List orders) {
        // The base onPostExecute is empty; this call does not change the result.
        super.onPostExecute(orders);
        fragment.orders = orders;
        // Assigning before the test means a failed reload clears the earlier list to null.
        if (fragment.orders != null) {
            fragment.showList();
        } else if (fragment.getActivity() != null) {
            // A failure after the fragment has left its activity is dropped: no screen to report it on.
            Log.d("AAAA", "MyOrder NetworkException status=" + fragment.errorStatus);
            //status=401代表需要调到登录页，不能只是单纯的弹出Toast
            if (StringUtils.isNotEmpty(fragment.errorStatus) && (Integer.parseInt(fragment.errorStatus) == HttpURLConnection.HTTP_UNAUTHORIZED)) {
                // Started from the fragment, so the login result comes back to the fragment.
                Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
            } else {
                Toast.makeText(fragment.getActivity(), "获取订单失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected List doInBackground(String... params) {
        // loadOrders ignores params and reads the fragment's accessToken.
        return loadOrders(params);
    }

    @Override
    protected void onPostExecute(List orders) {
        showOrders(orders);
    }
}
