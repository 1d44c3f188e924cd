package com.quararex.gsk.ui;

import android.content.Context;
import android.webkit.WebView;

/** 支付等页面用的 WebView：返回键先在页面历史中后退。 */
public class WebViewGsk extends WebView {

	public WebViewGsk(Context context) {
		super(context);
	}

	/** 能后退时后退并返回 true，否则返回 false 交给调用方处理 */
	public boolean doBackKeyClick() {
		if (canGoBack()) {
			goBack();
			return true;
		}
		return false;
	}
}
