/*
 * Stand-in for the cocos2d-x engine's GL surface view (org.cocos2dx.lib, not in the repository).
 * No renderer runs: work queued for the GL thread runs on the main looper. The view takes focus (focusable
 * in touch mode) as cocos2d-x's does, so keys reach it; they are printed and recorded in Engine, as the
 * native engine would receive them.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import jp.co.zenvanex.stub.Engine;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    @Override
    public void queueEvent(Runnable r) {
        mHandler.post(r);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("[cocos2dx] onKeyDown(" + keyCode + ")");
        Engine.record("onKeyDown(" + keyCode + ")");
        return true;
    }
}
