package jp.co.zenvanex.sangokushi;

class CallLocal$10
implements Runnable {
    final /* synthetic */ CallLocal this$0;
    private final /* synthetic */ boolean val$value;

    CallLocal$10(CallLocal callLocal, boolean value) {
        this.this$0 = callLocal;
        this.val$value = value;
    }

    @Override
    public void run() {
        if (CallLocal.m_WebView == null) return;
        try {
            CallLocal.m_WebView.setScrollContainer(this.val$value);
            CallLocal.m_WebView.setScrollbarFadingEnabled(this.val$value);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
