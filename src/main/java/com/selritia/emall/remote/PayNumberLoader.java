/*
 * Fetches an order's pay number on its own HandlerThread and reports back through the caller's
 * handler. submitRequest queues a StringPair of order id and token to the worker handler created
 * in onLooperPrepared. LoaderMessageHandler then calls fetchPayNumber, which posts a
 * DeliverSuccessTask or DeliverErrorTask to the result handler, and that task invokes the
 * callback. The thread must be started and its looper prepared before submitRequest, or the
 * request is silently dropped.
 */
package com.selritia.emall.remote;

import android.os.Handler;
import android.os.HandlerThread;

import com.selritia.emall.models.StringPair;

public class PayNumberLoader extends HandlerThread {
    private Handler workerHandler;
    private Handler resultHandler;
    /**
     * The delivery tasks read this on the result thread, so it must be set before a result
     * arrives.
     */
    PayNumberCallback callback;

    public PayNumberLoader(Handler resultHandler) {
        super("CouponSaleCountLoader");
        this.resultHandler = resultHandler;
    }

    final void fetchPayNumber(String orderId, String token) {
        try {
            // Runs on the worker thread, reached through LoaderMessageHandler.
            String payNumber = new OrderRepository().getPayNumber(orderId, token);
            resultHandler.post(new DeliverSuccessTask(this, payNumber));
        } catch (NetworkException e) {
            // On failure the exception message is delivered with an empty pay number.
            resultHandler.post(new DeliverErrorTask(this, e.getMessage()));
        }
    }

    public void cancelPending() {
        // Before onLooperPrepared no request can have been queued, so there is nothing to remove.
        if (workerHandler != null) {
            // Drops queued lookups only; one already inside fetchPayNumber still posts its result.
            workerHandler.removeMessages(0);
        }
    }

    public void setCallback(PayNumberCallback callback) {
        this.callback = callback;
    }

    public void submitRequest(StringPair requestParams) {
        // Requests submitted before onLooperPrepared has created the handler are ignored.
        if (workerHandler != null) {
            workerHandler.obtainMessage(0, requestParams).sendToTarget();
        }
    }

    @Override
    protected void onLooperPrepared() {
        workerHandler = new LoaderMessageHandler(this);
    }
}
