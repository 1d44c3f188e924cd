package jp.co.zenvanex.sangokushi;

class CallLocal$1$3
implements Runnable {
    final /* synthetic */ CallLocal$1 this$1;

    CallLocal$1$3(CallLocal$1 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        CallLocal.myInstance.SocketIOonClose();
    }
}
