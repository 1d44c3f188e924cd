/*
 * Queued task that reports a socket connect by calling SocketIOonOpen on the shared CallLocal
 * instance.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$1$2
implements Runnable {
    final CallLocal$1 callback;

    CallLocal$1$2(CallLocal$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CallLocal.myInstance.SocketIOonOpen();
    }
}
