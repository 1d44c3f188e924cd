/*
 * Task that creates the main web view and adds it to the shared web layout at the given position
 * and size. It turns JavaScript and DOM storage on, and caching, zoom and databases off. It then
 * attaches the key listener from CallLocal$5$1 and the URL-routing client from CallLocal$5$2.
 */
package jp.co.zenvanex.sangokushi;

import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.galdavik.sgpuzzle.MyWebView;

class CallLocal$5
implements Runnable {
    private final int height;
    private final int width;
    private final int x;
    private final int y;

    CallLocal$5(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams;
        CallLocal.m_WebView = new MyWebView(CallLocal.m_Activity);
        // The view must be added to the layout first, so that getLayoutParams returns the
        // LinearLayout parameters that the cast and the margins below rely on.
        CallLocal.m_WebLayout.addView(CallLocal.m_WebView);
        layoutParams = (LinearLayout.LayoutParams)CallLocal.m_WebView.getLayoutParams();
        // x and y become the left and top margins, so the view is offset from the layout's
        // top-left corner.
        layoutParams.leftMargin = this.x;
        layoutParams.topMargin = this.y;
        layoutParams.width = this.width;
        layoutParams.height = this.height;
        CallLocal.m_WebView.setLayoutParams(layoutParams);
        CallLocal.m_WebView.setBackgroundColor(0);
        // Cache mode 2 is LOAD_NO_CACHE, so pages are always fetched from the network; the app
        // cache is turned off as well.
        CallLocal.m_WebView.getSettings().setCacheMode(2);
        CallLocal.m_WebView.getSettings().setAppCacheEnabled(false);
        CallLocal.m_WebView.getSettings().setLoadWithOverviewMode(true);
        CallLocal.m_WebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        CallLocal.m_WebView.getSettings().setDefaultTextEncodingName("UTF-8");
        CallLocal.m_WebView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
        // This later call replaces the background color set above.
        CallLocal.m_WebView.setBackgroundColor(65535);
        CallLocal.m_WebView.getSettings().setBuiltInZoomControls(false);
        CallLocal.m_WebView.getSettings().setJavaScriptEnabled(true);
        CallLocal.m_WebView.getSettings().setSupportZoom(false);
        CallLocal.m_WebView.getSettings().setDomStorageEnabled(true);
        CallLocal.m_WebView.getSettings().setDatabaseEnabled(false);
        // Focus is requested so that key events reach the view and the key listener set below.
        CallLocal.m_WebView.requestFocus();
        CallLocal.m_WebView.setOnKeyListener(new CallLocal$5$1(this));
        CallLocal.m_WebView.setWebViewClient(new CallLocal$5$2(this));
    }

}
