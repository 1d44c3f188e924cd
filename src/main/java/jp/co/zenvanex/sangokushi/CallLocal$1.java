/*
 * Socket.IO callback that moves incoming socket notifications off the socket's thread. Each method
 * wraps its data in one of the CallLocal$1$n tasks and queues it on the Cocos2dx GL surface view.
 * There the task calls the matching method on the shared CallLocal instance. Null event names or
 * payloads are dropped before anything is queued.
 */
package jp.co.zenvanex.sangokushi;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIOException;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

class CallLocal$1
implements IOCallback {
    CallLocal$1() {
    }

    @Override
    public void on(String event, IOAcknowledge ack, Object ... args) {
        // Only the first argument is used, and it must be a String; an empty args array or a
        // non-String first argument throws here.
        String message = (String)args[0];
        if (event == null || message == null) return;
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CallLocal$1$1(this, event, message));
    }

    @Override
    public void onConnect() {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CallLocal$1$2(this));
    }

    @Override
    public void onDisconnect() {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CallLocal$1$3(this));
    }

    @Override
    public void onError(SocketIOException exception) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CallLocal$1$4(this));
    }

    @Override
    public void onMessage(String data, IOAcknowledge ack) {
        if (data == null) return;
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CallLocal$1$5(this, data));
    }

    @Override
    public void onMessage(JSONObject json, IOAcknowledge ack) {
        if (json == null) return;
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CallLocal$1$6(this, json));
    }

}
