/*
 * Drives the push WebView. It records each started URL for the host check and posts progress codes
 * 0 and 1 to the activity's handler. Failed pages are replaced with a fixed timeout notice, and
 * loads with certificate errors are cancelled. http and https links stay in the WebView, while
 * other schemes go to external activities, with sms links split into address and body.
 */
package com.belvatro.jf.sdk.push;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

class PushWebViewClient extends WebViewClient {
	final PushActivity activity;

	PushWebViewClient(PushActivity pushActivity) {
		this.activity = pushActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// hide the progress bar
		activity.sendMessage(1);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Set before the progress message so the bridge's host check sees the new page at once.
		activity.pageUrl = url;
		// show the progress bar
		activity.sendMessage(0);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.mWebView
				.loadData(
						"<html><head><meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" /></head>"
								+ "<body style='text-align:center;line-height:200px;'>网络连接超时，请检查网络或稍候再试！</body></html>",
						"text/html; charset=UTF-8", "UTF-8");
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any certificate error stops the load.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Uri uri = Uri.parse(url);

		String scheme = uri.getScheme();

		// Every URL is handled here, so the method always returns true.
		if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				// For example "sms:123?body=hi%20there" becomes ACTION_SENDTO to "sms:123" with
				// sms_body "hi there".
				String[] arrs = url.split("\\?body=");

				if (scheme.equalsIgnoreCase("sms") && arrs.length > 1) {
					intent = new Intent(Intent.ACTION_SENDTO, Uri
							.parse(arrs[0]));
					intent.putExtra("sms_body", URLDecoder.decode(arrs[1]));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}

				// Any exception, such as no activity handling the intent, is ignored.
				view.getContext().startActivity(intent);
			} catch (Exception e) {

			}
		}
		return true;
	}
}
