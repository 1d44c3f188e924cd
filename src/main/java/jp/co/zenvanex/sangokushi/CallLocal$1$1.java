/*
 * Queued task that hands one socket event name and its string payload to the shared CallLocal
 * instance through SocketIOonEventMessage.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$1$1
implements Runnable {
    final CallLocal$1 callback;
    private final String event;
    private final String message;

    CallLocal$1$1(CallLocal$1 callback, String event, String message) {
        this.callback = callback;
        this.event = event;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            CallLocal.myInstance.SocketIOonEventMessage(this.event, this.message);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
