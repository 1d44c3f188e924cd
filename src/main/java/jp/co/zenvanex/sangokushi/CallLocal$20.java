/*
 * Task that restarts GPS through the shared CallLocal instance.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$20
implements Runnable {
    CallLocal$20() {
    }

    @Override
    public void run() {
        CallLocal.myInstance.restartGPS();
    }
}
