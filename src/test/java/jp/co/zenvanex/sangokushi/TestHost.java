package jp.co.zenvanex.sangokushi;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/** A bare cocos2d-x host for calling the native bridge as the engine does. */
public class TestHost extends Cocos2dxActivity {
    static {
        System.loadLibrary("game");
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /** Runs queued UI and GL-thread work until the engine stand-in has received {@code call}. */
    static boolean awaitCall(String call) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (jp.co.zenvanex.stub.Engine.calls.contains(call)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
