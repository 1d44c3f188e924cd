/*
 * Task run on the UI thread that loads a URL into the shared web view and then sets the m_bWebView
 * flag to true.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$5$2$1
implements Runnable {
    final CallLocal$5$2 webViewClient;
    private final String urlString;

    CallLocal$5$2$1(CallLocal$5$2 webViewClient, String urlString) {
        this.webViewClient = webViewClient;
        this.urlString = urlString;
    }

    @Override
    public void run() {
        CallLocal.m_WebView.loadUrl(this.urlString);
        CallLocal.m_bWebView = true;
    }
}
