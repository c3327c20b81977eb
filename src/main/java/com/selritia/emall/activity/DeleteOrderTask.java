package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.OrderRepository;
import com.selritia.emall.util.StringUtils;

class DeleteOrderTask extends AsyncTask<String, Void, Void> {
    final MyOrderDetailActivity activity;

    DeleteOrderTask(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... orderId) {
        return deleteOrder(orderId);
    }

    @Override
    protected void onPostExecute(Void result) {
        onOrderDeleted(result);
    }

    protected Void deleteOrder(String... orderId) {
        // resetPayState runs before the delete, and onOrderDeleted then reads payTn as this call's
        // outcome.
        activity.resetPayState();
        try {
            new OrderRepository().cancelOrder(orderId[0], activity.accessToken);
        } catch (NetworkException e) {
            activity.payTn = e.getMessage();
            activity.takeErrorStatus(activity.payTn);
        }
        return null;
    }

    protected void onOrderDeleted(Void result) {
        super.onPostExecute(result);
        // Success is judged only by payTn being empty. Any error message sends the status to
        // checkLoginExpired instead of closing.
        if (StringUtils.isNotEmpty(activity.payTn)) {
            activity.checkLoginExpired(activity.pendingState);
        } else {
            // Result code 1 goes back to the caller, which opened this screen with request code 0.
            activity.setResult(1);
            activity.finish();
        }
    }
}
