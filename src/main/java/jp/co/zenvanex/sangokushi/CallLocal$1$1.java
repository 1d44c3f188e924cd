package jp.co.zenvanex.sangokushi;

class CallLocal$1$1
implements Runnable {
    final /* synthetic */ CallLocal$1 this$1;
    private final /* synthetic */ String val$event;
    private final /* synthetic */ String val$message;

    CallLocal$1$1(CallLocal$1 outer, String event, String message) {
        this.this$1 = outer;
        this.val$event = event;
        this.val$message = message;
    }

    @Override
    public void run() {
        try {
            CallLocal.myInstance.SocketIOonEventMessage(this.val$event, this.val$message);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
