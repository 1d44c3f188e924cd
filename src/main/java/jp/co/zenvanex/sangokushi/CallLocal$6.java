package jp.co.zenvanex.sangokushi;

import android.widget.LinearLayout;

class CallLocal$6
implements Runnable {
    private final /* synthetic */ int val$hh;
    private final /* synthetic */ int val$ww;
    private final /* synthetic */ int val$xx;
    private final /* synthetic */ int val$yy;
    private final /* synthetic */ String val$url;

    CallLocal$6(String url, int x, int y, int width, int height) {
        this.val$url = url;
        this.val$xx = x;
        this.val$yy = y;
        this.val$ww = width;
        this.val$hh = height;
    }

    @Override
    public void run() {
        if (CallLocal.m_ComicView != null) {
            try {
                CallLocal.m_ComicView.loadUrl(this.val$url);
                CallLocal.m_ComicView.getSettings().setDefaultTextEncodingName("UTF-8");
                CallLocal.m_ComicView.setWebViewClient(new CallLocal$6$1(this));
                return;
            }
            catch (Exception exception) {
                return;
            }
        }
        CallLocal.m_ComicView = new MyCommicView(CallLocal.m_Activity);
        CallLocal.m_ComicLayout.addView(CallLocal.m_ComicView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)CallLocal.m_ComicView.getLayoutParams();
        layoutParams.leftMargin = this.val$xx;
        layoutParams.topMargin = this.val$yy;
        layoutParams.width = this.val$ww;
        layoutParams.height = this.val$hh;
        CallLocal.m_ComicView.setLayoutParams(layoutParams);
        CallLocal.m_ComicView.setBackgroundColor(16777215);
        CallLocal.m_ComicView.getSettings().setAppCacheEnabled(false);
        CallLocal.m_ComicView.getSettings().setBuiltInZoomControls(false);
        CallLocal.m_ComicView.getSettings().setJavaScriptEnabled(true);
        CallLocal.m_ComicView.getSettings().setDomStorageEnabled(true);
        CallLocal.m_ComicView.getSettings().setSupportZoom(false);
        CallLocal.m_ComicView.getSettings().setUseWideViewPort(true);
        CallLocal.m_ComicView.loadUrl(this.val$url);
        CallLocal.m_ComicView.getSettings().setDefaultTextEncodingName("UTF-8");
        CallLocal.m_ComicView.setWebViewClient(new CallLocal$6$2(this));
    }

}
