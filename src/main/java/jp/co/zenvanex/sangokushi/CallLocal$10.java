/*
 * Task that turns both scroll-container mode and scrollbar fading on or off for the shared web
 * view. It does nothing when no web view exists and ignores any exception.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$10
implements Runnable {
    final CallLocal callLocal;
    private final boolean value;

    CallLocal$10(CallLocal callLocal, boolean value) {
        this.callLocal = callLocal;
        this.value = value;
    }

    @Override
    public void run() {
        if (CallLocal.m_WebView == null) return;
        try {
            CallLocal.m_WebView.setScrollContainer(this.value);
            CallLocal.m_WebView.setScrollbarFadingEnabled(this.value);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
