/*
 * Receives share-SDK intents and passes each one, with listener l, to the ISdgShareApi instance;
 * the activity finishes right after handling the first intent. Intents that arrive later through
 * onNewIntent go to the same api and listener.
 */
package com.galdavik.sgpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belvatro.jf.sdk.share.Share;
import com.belvatro.jf.sdk.share.api.ISdgShareApi;

public class WXEntryActivity extends Activity {

    ISdgShareApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = Share.getApiInstance(this);

        api.handleAppIntent(getIntent(), l);

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        api.handleAppIntent(intent, l);
    }

    /**
     * Initialized at construction, so it is ready when onCreate passes it on. A result code of 0
     * counts as success and any other code as failure; an app callback opens the game activity and
     * shows the extra text.
     */
    private ISdgShareApi.HandleAppListener l = new ISdgShareApi.HandleAppListener() {

        @Override
        public void onShareCallback(int resultCode, String errMsg) {
        	System.out.println("code " + resultCode + " msg " + errMsg);
            if (resultCode == 0) {
            	Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            }
            else
            	Toast.makeText(WXEntryActivity.this, "分享失败 ", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAppCallback(String extra) {
        	startActivity(new Intent(WXEntryActivity.this, sangokushi_puzzle.class));
    		System.out.println("receive:extra" + extra);
        	Toast.makeText(WXEntryActivity.this, "receive:extra" + extra, Toast.LENGTH_LONG).show();
        }
    };
}
