/*
 * Thread that passes an event name and a message to the two-argument method a of the shared socket
 * object, off the caller's thread; any exception is silently dropped.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$15
extends Thread {
    private final String event;
    private final String message;

    CallLocal$15(String event, String message) {
        this.event = event;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            CallLocal.m_SocketIO.a(this.event, this.message);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
