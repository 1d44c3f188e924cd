/*
 * Queued task that turns a JSON socket message into its string form and passes it to the same
 * SocketIOonMessage handler used for text messages.
 */
package jp.co.zenvanex.sangokushi;

import org.json.JSONObject;

class CallLocal$1$6
implements Runnable {
    final CallLocal$1 callback;
    private final JSONObject message;

    CallLocal$1$6(CallLocal$1 callback, JSONObject json) {
        this.callback = callback;
        this.message = json;
    }

    @Override
    public void run() {
        try {
            CallLocal.myInstance.SocketIOonMessage(this.message.toString());
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
