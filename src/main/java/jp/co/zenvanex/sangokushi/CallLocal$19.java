/*
 * Task that shows the GPS error dialog through the shared CallLocal instance.
 */
package jp.co.zenvanex.sangokushi;

class CallLocal$19
implements Runnable {
    CallLocal$19() {
    }

    @Override
    public void run() {
        CallLocal.myInstance.callGPSErrorDialog();
    }
}
