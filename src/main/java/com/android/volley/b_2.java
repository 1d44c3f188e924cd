package com.android.volley;

import android.os.Handler;

import java.util.concurrent.Executor;

final class b_2 implements Executor {
    private final Handler n;

    b_2(ExecutorDelivery executorDelivery, Handler handler) {
        this.n = handler;
    }

    public final void execute(Runnable command) {
        this.n.post(command);
    }
}
