package com.nornetia.gameplus.impl;

import android.app.Activity;

/** 悠云（浮窗/推送伴随服务）的接口；本包不带悠云服务，注销时无事可做。 */
public class YouyunServiceWrapper {

	public static void logout(Activity act) {
	}
}
