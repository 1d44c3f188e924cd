package com.selrovan.usersdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

	private final YYHWebviewActivity activity;

	ProgressChromeClient(YYHWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress < 100) {
			YYHWebviewActivity.showProgressBar(activity);
		} else {
			YYHWebviewActivity.hideProgressBar(activity);
		}
	}
}
