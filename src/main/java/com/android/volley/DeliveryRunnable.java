package com.android.volley;

final class DeliveryRunnable implements Runnable {
    private final Request request;
    private final Runnable runnable;
    private final Response response;

    public DeliveryRunnable(ExecutorDelivery executorDelivery, Request request, Response response, Runnable runnable) {
        this.request = request;
        this.response = response;
        this.runnable = runnable;
    }

    public final void run() {
        if (this.request.isCanceled()) {
            this.request.finish("canceled-at-delivery");
        } else {
            if (this.response.isSuccess()) {
                this.request.deliverResponse(this.response.result);
            } else {
                this.request.deliverError(this.response.error);
            }

            if (this.response.intermediate) {
                this.request.addMarker("intermediate-response");
            } else {
                this.request.finish("done");
            }

            if (this.runnable != null) {
                this.runnable.run();
            }
        }

    }
}
