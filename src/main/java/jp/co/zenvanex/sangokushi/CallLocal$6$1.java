package jp.co.zenvanex.sangokushi;

import android.webkit.WebViewClient;

class CallLocal$6$1
extends WebViewClient {
    final /* synthetic */ CallLocal$6 this$1;

    CallLocal$6$1(CallLocal$6 outer) {
        this.this$1 = outer;
    }
}
