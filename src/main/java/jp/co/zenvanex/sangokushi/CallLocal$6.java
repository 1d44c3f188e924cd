/*
 * Task that shows a URL in the shared comic view. If a view already exists, it is reused.
 * Otherwise a new MyCommicView is added to the comic layout at the given position and size. That
 * new view gets JavaScript, DOM storage and wide viewport turned on, with zoom and app cache
 * turned off, before the URL loads.
 */
package jp.co.zenvanex.sangokushi;

import android.widget.LinearLayout;

class CallLocal$6
implements Runnable {
    private final int height;
    private final int width;
    private final int x;
    private final int y;
    private final String url;

    CallLocal$6(String url, int x, int y, int width, int height) {
        this.url = url;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // When the view is reused, its position, size and settings stay as first configured. Only
        // the URL, encoding and client change, and any exception ends the task quietly.
        if (CallLocal.m_ComicView != null) {
            try {
                CallLocal.m_ComicView.loadUrl(this.url);
                CallLocal.m_ComicView.getSettings().setDefaultTextEncodingName("UTF-8");
                CallLocal.m_ComicView.setWebViewClient(new CallLocal$6$1(this));
                return;
            }
            catch (Exception exception) {
                return;
            }
        }
        CallLocal.m_ComicView = new MyCommicView(CallLocal.m_Activity);
        // The view is added before its layout params are read, because the parent supplies them
        // and the cast expects a LinearLayout parent.
        CallLocal.m_ComicLayout.addView(CallLocal.m_ComicView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)CallLocal.m_ComicView.getLayoutParams();
        layoutParams.leftMargin = this.x;
        layoutParams.topMargin = this.y;
        layoutParams.width = this.width;
        layoutParams.height = this.height;
        CallLocal.m_ComicView.setLayoutParams(layoutParams);
        CallLocal.m_ComicView.setBackgroundColor(16777215);
        CallLocal.m_ComicView.getSettings().setAppCacheEnabled(false);
        CallLocal.m_ComicView.getSettings().setBuiltInZoomControls(false);
        CallLocal.m_ComicView.getSettings().setJavaScriptEnabled(true);
        CallLocal.m_ComicView.getSettings().setDomStorageEnabled(true);
        CallLocal.m_ComicView.getSettings().setSupportZoom(false);
        CallLocal.m_ComicView.getSettings().setUseWideViewPort(true);
        // Settings are applied before the load; the encoding and client are set after loadUrl, as
        // in the reuse branch.
        CallLocal.m_ComicView.loadUrl(this.url);
        CallLocal.m_ComicView.getSettings().setDefaultTextEncodingName("UTF-8");
        CallLocal.m_ComicView.setWebViewClient(new CallLocal$6$2(this));
    }

}
