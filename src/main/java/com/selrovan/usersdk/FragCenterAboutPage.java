package com.selrovan.usersdk;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class FragCenterAboutPage extends Fragment {
    WebView webView;
    ProgressBar progressBar;
    private String url = System.getProperty("yyh.about.url", "https://www.appstore.example/usersdk/waiter/");

    public FragCenterAboutPage() {
    }

    static void hideProgressBar(FragCenterAboutPage page) {
        if(page.progressBar.getVisibility() == 0) {
            page.progressBar.setVisibility(View.GONE);
        }
    }

    static void showProgressBar(FragCenterAboutPage page) {
        if(page.progressBar.getVisibility() == 8) {
            page.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaters = inflater;
        if(inflater == null) {
            inflaters = LayoutInflater.from(this.getActivity());
        }

        return inflaters.inflate(Res.g("layout", "yyh_accountcenter_about"), container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.webView = (WebView)view.findViewById(Res.g("id", "yyh_center_webview_about"));
        this.progressBar = (ProgressBar)view.findViewById(Res.g("id", "yyh_center_progressloadingbar_about"));
        this.webView.setFadingEdgeLength(0);
        if(Build.VERSION.SDK_INT >= 9) {
            this.webView.setOverScrollMode(2);
        }

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDomStorageEnabled(true);
        this.webView.setScrollBarStyle(0);
        this.webView.setWebChromeClient(new AboutChromeClient(this));
        this.webView.setWebViewClient(new AboutWebClient(this));
        this.webView.loadUrl(this.url);
    }
}
