package com.selritia.emall.remote;

class DeliverErrorTask implements Runnable {
    final CouponSaleCountLoader loader;
    final String message;

    DeliverErrorTask(CouponSaleCountLoader loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void run() {
        // Errors arrive with an empty price. The message may be null if the exception had none.
        loader.callback.onResult("", message);
    }
}
