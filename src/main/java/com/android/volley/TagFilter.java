package com.android.volley;

final class TagFilter implements RequestQueue.RequestFilter {
    private final Object tag;

    TagFilter(RequestQueue requestQueue, Object tag) {
        this.tag = tag;
    }

    public final boolean apply(Request request) {
        return request.getTag() == this.tag;
    }
}
