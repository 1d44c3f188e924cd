package jp.co.zenvanex.sangokushi;

class CallLocal$7
implements Runnable {
    private final /* synthetic */ String val$base_url;
    private final /* synthetic */ String val$html;

    CallLocal$7(String baseUrl, String html) {
        this.val$base_url = baseUrl;
        this.val$html = html;
    }

    @Override
    public void run() {
        if (CallLocal.m_WebView == null) return;
        try {
            CallLocal.m_WebView.loadDataWithBaseURL(this.val$base_url, this.val$html, "text/html", "UTF-8", null);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
