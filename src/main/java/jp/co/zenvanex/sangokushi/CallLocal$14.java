package jp.co.zenvanex.sangokushi;

class CallLocal$14
extends Thread {
    private final /* synthetic */ String val$fmsg;

    CallLocal$14(String message) {
        this.val$fmsg = message;
    }

    @Override
    public void run() {
        try {
            CallLocal.m_SocketIO.a(this.val$fmsg);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
