package jp.co.zenvanex.sangokushi;

import org.json.JSONObject;

class CallLocal$1$6
implements Runnable {
    final /* synthetic */ CallLocal$1 this$1;
    private final /* synthetic */ JSONObject val$message;

    CallLocal$1$6(CallLocal$1 outer, JSONObject json) {
        this.this$1 = outer;
        this.val$message = json;
    }

    @Override
    public void run() {
        try {
            CallLocal.myInstance.SocketIOonMessage(this.val$message.toString());
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
