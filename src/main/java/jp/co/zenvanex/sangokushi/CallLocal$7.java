/*
 * Task that loads an HTML string into the shared web view with the given base URL, as UTF-8
 * text/html with no history URL. It does nothing without a web view and ignores exceptions.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$7
implements Runnable {
    private final String baseUrl;
    private final String html;

    CallLocal$7(String baseUrl, String html) {
        this.baseUrl = baseUrl;
        this.html = html;
    }

    @Override
    public void run() {
        if (CallLocal.m_WebView == null) return;
        try {
            CallLocal.m_WebView.loadDataWithBaseURL(this.baseUrl, this.html, "text/html", "UTF-8", null);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
