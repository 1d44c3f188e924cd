/*
 * Location listener that copies each new fix into the shared GPS arrays and then notifies the
 * shared CallLocal instance through didUpdateToLocation. Provider enable, disable and status
 * changes are ignored.
 */
package jp.co.zenvanex.sangokushi;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class CallLocal$16
implements LocationListener {
    CallLocal$16() {
    }

    @Override
    public void onLocationChanged(Location location) {
        CallLocal.GPSParamDouble[0] = location.getLatitude();
        CallLocal.GPSParamDouble[1] = location.getLongitude();
        CallLocal.GPSParamDouble[2] = location.getAccuracy();
        CallLocal.GPSParamDouble[3] = location.getSpeed();
        CallLocal.GPSParamFloat[0] = location.getAccuracy();
        CallLocal.GPSParamFloat[1] = location.getBearing();
        CallLocal.GPSParamLong[0] = location.getTime();
        CallLocal.myInstance.didUpdateToLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
