package jp.co.zenvanex.sangokushi;

class CallLocal$5$2$1
implements Runnable {
    final /* synthetic */ CallLocal$5$2 this$2;
    private final /* synthetic */ String val$urlString;

    CallLocal$5$2$1(CallLocal$5$2 outer, String urlString) {
        this.this$2 = outer;
        this.val$urlString = urlString;
    }

    @Override
    public void run() {
        CallLocal.m_WebView.loadUrl(this.val$urlString);
        CallLocal.m_bWebView = true;
    }
}
