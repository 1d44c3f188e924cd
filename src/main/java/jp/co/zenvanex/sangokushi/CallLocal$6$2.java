/*
 * Web view client with no overrides, set on a newly created comic view.
 */
package jp.co.zenvanex.sangokushi;

import android.webkit.WebViewClient;

class CallLocal$6$2
extends WebViewClient {
    final CallLocal$6 comicUpdate;

    CallLocal$6$2(CallLocal$6 comicUpdate) {
        this.comicUpdate = comicUpdate;
    }
}
