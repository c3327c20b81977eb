/*
 * Background task that loads one order for the detail screen. fetchOrder runs on the worker
 * thread: it clears the activity's error fields, calls loadUserInfo, then asks OrderRepository for
 * the order using the first argument and the activity's accessToken. onOrderFetched then either
 * stores the order and calls loadOrderDetail, or reports the recorded errorStatus to
 * checkLoginExpired.
 */
package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.models.Order;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.OrderRepository;

class LoadOrderTask extends AsyncTask<String, Void, Order> {
    final MyOrderDetailActivity activity;

    LoadOrderTask(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Order doInBackground(String... orderId) {
        return fetchOrder(orderId);
    }

    @Override
    protected void onPostExecute(Order result) {
        onOrderFetched(result);
    }

    /**
     * 订单信息查询成功后的操作
     *
     * @param result 订单数据
     */
    protected void onOrderFetched(Order result) {
        super.onPostExecute(result);
        // On null, checkLoginExpired gets the errorStatus that fetchOrder set from the error
        // message.
        if (result != null) {
            activity.order = result;
            activity.loadOrderDetail();
        } else {
            // 跳转，或错误处理
            activity.checkLoginExpired(activity.errorStatus);
        }
    }

    protected Order fetchOrder(String... orderId) {
        // Clearing first keeps an error left by an earlier task from being read as this fetch's
        // failure.
        activity.resetError();
        Order order = null;
        try {
            activity.loadUserInfo();
            order = new OrderRepository().getOrder(orderId[0], activity.accessToken);
        } catch (NetworkException e) {
            activity.errorMessage = e.getMessage();
            // Same rule: "msg,401" gives errorStatus 401.
            activity.takeErrorStatus(activity.errorMessage);
        }
        return order;
    }
}
