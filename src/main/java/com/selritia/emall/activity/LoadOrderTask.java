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
        // On null, checkLoginExpired gets the pendingState that fetchOrder set from the error
        // message.
        if (result != null) {
            activity.order = result;
            activity.loadOrderDetail();
        } else {
            // 跳转，或错误处理
            activity.checkLoginExpired(activity.pendingState);
        }
    }

    protected Order fetchOrder(String... orderId) {
        activity.resetPayState();
        Order order = null;
        try {
            // loadUserInfo runs inside the try, before getOrder reads activity.accessToken.
            activity.loadUserInfo();
            order = new OrderRepository().getOrder(orderId[0], activity.accessToken);
        } catch (NetworkException e) {
            activity.payTn = e.getMessage();
            // Same rule: "msg,401" gives pendingState 401.
            activity.takeErrorStatus(activity.payTn);
        }
        return order;
    }
}
