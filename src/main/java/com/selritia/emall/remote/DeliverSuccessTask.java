/*
 * Runs on the result handler's thread and hands a fetched pay number to the loader's callback,
 * with an empty error message marking success.
 */
package com.selritia.emall.remote;

class DeliverSuccessTask implements Runnable {
    final PayNumberLoader loader;
    final String result;

    DeliverSuccessTask(PayNumberLoader loader, String result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        loader.callback.onResult(result, "");
    }
}
