/*
 * Queued task that reports a socket error by calling SocketIOonError; the exception itself is not
 * passed on.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$1$4
implements Runnable {
    final CallLocal$1 callback;

    CallLocal$1$4(CallLocal$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CallLocal.myInstance.SocketIOonError();
    }
}
