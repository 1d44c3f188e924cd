/*
 * Task that tears down both the main web view and the comic view. For each view that is present,
 * it clears the cache including disk files, removes the view from its layout, destroys it and
 * nulls the shared field.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$9
implements Runnable {
    CallLocal$9() {
    }

    @Override
    public void run() {
        if (CallLocal.m_WebView != null) {
            try {
                // Each step has its own try, so a failure while removing the view still lets
                // destroy run, and the field ends up null in every case.
                CallLocal.m_WebView.clearCache(true);
                CallLocal.m_WebLayout.removeView(CallLocal.m_WebView);
            }
            catch (Exception exception) {
            }
            try {
                CallLocal.m_WebView.destroy();
                CallLocal.m_WebView = null;
            }
            catch (Exception exception) {
            }
            CallLocal.m_WebView = null;
        }
        if (CallLocal.m_ComicView == null) return;
        try {
            CallLocal.m_ComicView.clearCache(true);
            CallLocal.m_ComicLayout.removeView(CallLocal.m_ComicView);
        }
        catch (Exception exception) {
        }
        try {
            CallLocal.m_ComicView.destroy();
            CallLocal.m_ComicView = null;
            return;
        }
        catch (Exception exception) {
            CallLocal.m_ComicView = null;
            return;
        }
    }
}
