/*
 * Runs one HTTP request per call on a newly started thread and reports the outcome through a
 * listener. Both callbacks run on that background thread, so a listener that touches views must
 * switch threads itself.
 */
package com.belvatro.jf.sdk.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWebRunner {


    public static void request(final Context context, final String url,
            final WeiboParameters params,final Bitmap img, final String httpMethod, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Only a WeiboException from HttpUtil.openUrl reaches onError; any other
                    // exception ends the thread without either callback.
                    String resp = HttpUtil.openUrl(context, url, httpMethod, params, img);
                    listener.onComplete(resp);
                } catch (WeiboException e) {
                    listener.onError(e);
                }
            }
        }.start();
    }

    public interface RequestListener {
        public void onComplete(String response);

        public void onError(WeiboException e);
    }
}
