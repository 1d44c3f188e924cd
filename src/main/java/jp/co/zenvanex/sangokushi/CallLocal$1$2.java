package jp.co.zenvanex.sangokushi;

class CallLocal$1$2
implements Runnable {
    final /* synthetic */ CallLocal$1 this$1;

    CallLocal$1$2(CallLocal$1 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        CallLocal.myInstance.SocketIOonOpen();
    }
}
