package jp.co.zenvanex.sangokushi;

class CallLocal$1$5
implements Runnable {
    final /* synthetic */ CallLocal$1 this$1;
    private final /* synthetic */ String val$message;

    CallLocal$1$5(CallLocal$1 outer, String message) {
        this.this$1 = outer;
        this.val$message = message;
    }

    @Override
    public void run() {
        try {
            CallLocal.myInstance.SocketIOonMessage(this.val$message);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}
