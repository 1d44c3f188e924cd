package com.selrovan.usersdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutChromeClient extends WebChromeClient {

	private final FragCenterAboutPage page;

	AboutChromeClient(FragCenterAboutPage page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress < 100) {
			FragCenterAboutPage.showProgressBar(page);
		} else {
			FragCenterAboutPage.hideProgressBar(page);
		}
	}
}
