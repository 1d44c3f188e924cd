package com.selrovan.usersdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebClient extends WebViewClient {

	private final FragCenterAboutPage page;

	AboutWebClient(FragCenterAboutPage page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		FragCenterAboutPage.hideProgressBar(page);
	}
}
