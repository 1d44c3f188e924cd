package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;

/**
 * 话费支付失败时的短信补救提示语
 */
public class FailInfo {
	public final String msg;

	public FailInfo(Activity activity, String msg, String addr) {
		this.msg = msg;
	}
}
