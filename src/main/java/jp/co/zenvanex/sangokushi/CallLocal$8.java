package jp.co.zenvanex.sangokushi;

import com.galdavik.sgpuzzle.MyWebView;

class CallLocal$8
implements Runnable {
    private final /* synthetic */ boolean val$value;

    CallLocal$8(boolean value) {
        this.val$value = value;
    }

    @Override
    public void run() {
        MyWebView myWebView = CallLocal.m_WebView;
        try {
            if (myWebView == null) return;
            if (this.val$value) {
                CallLocal.m_WebView.setVisibility(0);
                return;
            }
            CallLocal.m_WebView.setVisibility(4);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
