/*
 * Timer task that posts its timeout handling, CallLocal$GPSTimer$1, to the shared handler.
 */
package jp.co.zenvanex.sangokushi;

import java.util.TimerTask;

public class CallLocal$GPSTimer
extends TimerTask {
    @Override
    public void run() {
        // Posting moves the work off the Timer thread and onto the handler's thread.
        CallLocal.handle.post(new CallLocal$GPSTimer$1(this));
    }
}
