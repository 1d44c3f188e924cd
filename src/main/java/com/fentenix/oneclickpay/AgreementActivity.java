/*
 * Shows the one-click payment agreement: it inflates the agreement layout found by resource name,
 * enables JavaScript in its WebView, wires the close image to a CloseClickListener, and then loads
 * the agreement HTML bundled in the app's assets.
 */
package com.fentenix.oneclickpay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fentenix.fastpay.resource.ResourceHelper;

public class AgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int id_layout = ResourceHelper.getLayoutId(this,
				"fentenix_oneclickpay_layout_pay_agreement");
		setContentView(id_layout);
		super.onCreate(savedInstanceState);
		WebView wv = (WebView) findViewById(ResourceHelper.getId(this,
				"wv"));
		wv.getSettings().setJavaScriptEnabled(true);
		// 初始化返回按钮
		ImageView backButton = (ImageView) findViewById(ResourceHelper.getId(this,
				"close_protel"));
		// 设置返回按钮的监听器
		backButton.setOnClickListener(new CloseClickListener(this));
		wv.loadUrl("file:///android_asset/oneclickpay_agreement.html");
	}

}
