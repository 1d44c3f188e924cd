/*
 * Task that shows or hides the shared web view. True sets VISIBLE (0); false sets INVISIBLE (4),
 * which keeps its layout space. A missing view or any exception leaves visibility unchanged.
 */
package jp.co.zenvanex.sangokushi;

import com.galdavik.sgpuzzle.MyWebView;

class CallLocal$8
implements Runnable {
    private final boolean value;

    CallLocal$8(boolean value) {
        this.value = value;
    }

    @Override
    public void run() {
        MyWebView myWebView = CallLocal.m_WebView;
        try {
            if (myWebView == null) return;
            if (this.value) {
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
