package com.selrovan.usersdk.security;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
    private static DeviceInfo instance = null;
    private final TelephonyManager telephonyManager;
    private final WifiManager wifiManager;

    private DeviceInfo(Context context) {
        this.telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        this.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }

        return instance;
    }

    public final String getMacAddress() {
        WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
        return wifiInfo != null ? wifiInfo.getMacAddress() : "";
    }

    public final String getDeviceId() {
        return this.telephonyManager.getDeviceId();
    }

    public final String getSubscriberId() {
        return this.telephonyManager.getSubscriberId();
    }
}
