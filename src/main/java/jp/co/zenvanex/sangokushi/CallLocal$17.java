/*
 * Task that starts location updates from the given provider, with no minimum interval and a
 * one-metre minimum distance. It also arms a 30-second timeout using the shared GPSTimer task.
 */
package jp.co.zenvanex.sangokushi;

import java.util.Timer;

class CallLocal$17
implements Runnable {
    private final String provider;

    CallLocal$17(String provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        CallLocal.blocationListener = true;
        CallLocal.locationManager.requestLocationUpdates(this.provider, 0L, 1.0f, CallLocal.locationListener);
        // The GPSTimer task is created only when none exists yet.
        if (CallLocal.gpsTimer == null) {
            CallLocal.gpsTimer = new CallLocal$GPSTimer();
        }
        // Any earlier timer is cancelled so that only one timeout is pending.
        if (CallLocal.timer != null) {
            CallLocal.timer.cancel();
        }
        CallLocal.timer = null;
        if (CallLocal.timer != null) return;
        CallLocal.timer = new Timer();
        // If scheduling fails, the exception is ignored and no timeout is armed.
        try {
            CallLocal.timer.schedule(CallLocal.gpsTimer, 30000L);
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
