/*
 * Queued task that passes one plain-text socket message to SocketIOonMessage on the shared
 * CallLocal instance.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$1$5
implements Runnable {
    final CallLocal$1 callback;
    private final String message;

    CallLocal$1$5(CallLocal$1 callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            CallLocal.myInstance.SocketIOonMessage(this.message);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
