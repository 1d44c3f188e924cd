package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class YYHWebviewActivity extends Activity {

	WebView webView;
	ProgressBar progressBar;
	private String url;
	private TextView backButton;
	
	private boolean decodeUrlFromIntent(){
		boolean isRight = false;
		Intent intent = this.getIntent();
		if(intent != null){
			url = intent.getStringExtra("url");
			if(!TextUtils.isEmpty(url)){
				try {
					url = URLDecoder.decode(url, "UTF-8");
					isRight = true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return isRight;
	} 

	static void hideProgressBar(YYHWebviewActivity activity) {
		if (activity.progressBar.getVisibility() == View.VISIBLE) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	static void showProgressBar(YYHWebviewActivity activity) {
		if (activity.progressBar.getVisibility() == View.GONE) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(!decodeUrlFromIntent()) {
			finish();
		}else{
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(Res.g("layout","yyh_webview_activity_layout"));
			webView = (WebView) findViewById(Res.g("id", "yyh_activity_webview"));
			progressBar = (ProgressBar) findViewById(Res.g("id", "yyh_activity_webview_progressbar"));
			backButton = (TextView) findViewById(Res.g("id", "yyh_header_back_btn"));
			backButton.setOnClickListener(new BackClickListener(this));
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
			webSettings.setDomStorageEnabled(true);
			
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setWebChromeClient(new ProgressChromeClient(this));
			webView.setWebViewClient(new PageWebViewClient(this));
		
			webView.loadUrl(url);
		}
	}

}
