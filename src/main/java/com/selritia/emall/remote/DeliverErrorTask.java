package com.selritia.emall.remote;

class DeliverErrorTask implements Runnable {
    final PayNumberLoader loader;
    final String message;

    DeliverErrorTask(PayNumberLoader loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void run() {
        // Errors arrive with an empty pay number. The message may be null if the exception had none.
        loader.callback.onResult("", message);
    }
}
