/*
 * Web view client for the main web view that keeps a fixed set of pages inside the view and opens
 * all other links in an external viewer. Most other callbacks have empty bodies, so errors, auth
 * requests, SSL errors, redirects and scale changes produce no action here.
 */
package jp.co.zenvanex.sangokushi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CallLocal$5$2
extends WebViewClient {
    final CallLocal$5 webViewSetup;

    CallLocal$5$2(CallLocal$5 webViewSetup) {
        this.webViewSetup = webViewSetup;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The terms page is swapped for its Android variant before the match below, so a link to
        // terms.html always loads as terms_android.html inside the view.
        if (url.contains("terms.html")) {
            url = url.replace("terms.html", "terms_android.html");
        }
        // Known in-app pages stay in the web view; everything else opens externally
        if (url.contains("aeft.html") || url.contains("asct.html") || url.contains("copyright.html") || url.contains("credit.html") || url.contains("info.html") || url.contains("_native=true") || url.contains("terms_android.html")) {
            // The match above is by substring anywhere in the URL, so a query parameter that
            // contains info.html, for example, also stays in the view. The load is posted to the
            // UI thread through CallLocal$5$2$1.
            CallLocal.m_Activity.runOnUiThread(new CallLocal$5$2$1(this, url));
            return true;
        }
        // Any other URL goes to the system as a VIEW intent. Returning true in both branches stops
        // the web view from loading the URL itself.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        CallLocal.m_Activity.startActivity(intent);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Returning null lets the web view fetch every resource normally.
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        // Returning false lets the web view receive all key events.
        return false;
    }

}
