package com.android.volley;

final class c implements Runnable {
    private final Request o;
    private final Runnable q;
    private final Response p;

    public c(ExecutorDelivery executorDelivery, Request request, Response response, Runnable runnable) {
        this.o = request;
        this.p = response;
        this.q = runnable;
    }

    public final void run() {
        if (this.o.isCanceled()) {
            this.o.finish("canceled-at-delivery");
        } else {
            if (this.p.isSuccess()) {
                this.o.deliverResponse(this.p.result);
            } else {
                this.o.deliverError(this.p.error);
            }

            if (this.p.intermediate) {
                this.o.addMarker("intermediate-response");
            } else {
                this.o.finish("done");
            }

            if (this.q != null) {
                this.q.run();
            }
        }

    }
}
