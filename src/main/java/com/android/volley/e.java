package com.android.volley;

final class e implements RequestQueue.RequestFilter {
    private final Object S;

    e(RequestQueue requestQueue, Object object) {
        this.S = object;
    }

    public final boolean apply(Request request) {
        return request.getTag() == this.S;
    }
}
