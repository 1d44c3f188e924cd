/*
 * Queued task that reports a socket disconnect by calling SocketIOonClose on the shared CallLocal
 * instance.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$1$3
implements Runnable {
    final CallLocal$1 callback;

    CallLocal$1$3(CallLocal$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CallLocal.myInstance.SocketIOonClose();
    }
}
