package jp.co.zenvanex.sangokushi;

class CallLocal$15
extends Thread {
    private final /* synthetic */ String val$fevent;
    private final /* synthetic */ String val$fmsg;

    CallLocal$15(String event, String message) {
        this.val$fevent = event;
        this.val$fmsg = message;
    }

    @Override
    public void run() {
        try {
            CallLocal.m_SocketIO.a(this.val$fevent, this.val$fmsg);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
