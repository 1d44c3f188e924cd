/*
 * Thread that passes one message to method a of the shared socket object, off the caller's thread;
 * any exception is silently dropped.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$14
extends Thread {
    private final String message;

    CallLocal$14(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        try {
            CallLocal.m_SocketIO.a(this.message);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
