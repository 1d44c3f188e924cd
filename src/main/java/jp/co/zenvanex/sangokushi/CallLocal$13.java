/*
 * Runnable with an empty run method; posting it has no effect.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$13
implements Runnable {
    CallLocal$13() {
    }

    @Override
    public void run() {
    }
}
