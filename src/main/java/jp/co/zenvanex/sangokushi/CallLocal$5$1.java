/*
 * Key listener for the main web view that hands key events to the Cocos2dx GL surface view instead
 * of letting the web view handle them.
 */
package jp.co.zenvanex.sangokushi;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class CallLocal$5$1
implements View.OnKeyListener {
    final CallLocal$5 webViewSetup;

    CallLocal$5$1(CallLocal$5 webViewSetup) {
        this.webViewSetup = webViewSetup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled;
        // Action 1 (key up) goes to onKeyUp, and action 0 (key down) falls out of the switch to
        // onKeyDown. Every other action returns false, unhandled.
        switch (keyEvent.getAction()) {
            case 1: {
                if (keyCode == 4) {
                    handled = Cocos2dxGLSurfaceView.getInstance().onKeyUp(keyCode, keyEvent);
                    return handled;
                }
                handled = Cocos2dxGLSurfaceView.getInstance().onKeyUp(keyCode, keyEvent);
                return handled;
            }
            default: {
                return false;
            }
            case 0: 
        }
        // Key code 4, the back key, also writes a debug log before making the same call.
        if (keyCode == 4) {
            Log.d("", "m_WebView.setOnKeyListener");
            handled = Cocos2dxGLSurfaceView.getInstance().onKeyDown(keyCode, keyEvent);
            return handled;
        }
        handled = Cocos2dxGLSurfaceView.getInstance().onKeyDown(keyCode, keyEvent);
        return handled;
    }
}
