package com.selrovan.usersdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {

	private final YYHWebviewActivity activity;

	PageWebViewClient(YYHWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		YYHWebviewActivity.hideProgressBar(activity);
	}
}
