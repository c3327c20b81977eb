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
        // resetError runs before the delete, and onOrderDeleted then reads errorMessage as this call's
        // outcome.
        activity.resetError();
        try {
            new OrderRepository().cancelOrder(orderId[0], activity.accessToken);
        } catch (NetworkException e) {
            activity.errorMessage = e.getMessage();
            activity.takeErrorStatus(activity.errorMessage);
        }
        return null;
    }

    protected void onOrderDeleted(Void result) {
        super.onPostExecute(result);
        // Success is judged only by errorMessage being empty. Any error message sends the status to
        // checkLoginExpired instead of closing.
        if (StringUtils.isNotEmpty(activity.errorMessage)) {
            activity.checkLoginExpired(activity.errorStatus);
        } else {
            // Result code 1 goes back to the caller, which opened this screen with request code 0.
            activity.setResult(1);
            activity.finish();
        }
    }
}
