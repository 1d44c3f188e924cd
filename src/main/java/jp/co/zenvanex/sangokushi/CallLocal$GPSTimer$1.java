/*
 * Task run when the GPS timeout fires. It stops GPS, then restarts it if chkGPS equals the gpsNW
 * string resource; otherwise it reports failure through didFailWithError.
 */
package jp.co.zenvanex.sangokushi;

import com.galdavik.sgpuzzle.yyh.R;

class CallLocal$GPSTimer$1
implements Runnable {
    final CallLocal$GPSTimer timer;

    CallLocal$GPSTimer$1(CallLocal$GPSTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        CallLocal.stopGPSService();
        if (CallLocal.m_Activity.getResources().getString(R.string.gpsNW).equals(CallLocal.chkGPS)) {
            CallLocal.openGPSService();
            return;
        }
        CallLocal.myInstance.didFailWithError();
    }
}
