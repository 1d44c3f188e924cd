package com.android.volley;

import android.os.Handler;

import java.util.concurrent.Executor;

final class HandlerExecutor implements Executor {
    private final Handler handler;

    HandlerExecutor(ExecutorDelivery executorDelivery, Handler handler) {
        this.handler = handler;
    }

    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
