package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;

/**
 * 话费支付失败时的短信补救：提示语与短信地址
 */
public class FailInfo {
	public final Activity activity;
	public final String msg;
	public final String addr;

	public FailInfo(Activity activity, String msg, String addr) {
		this.activity = activity;
		this.msg = msg;
		this.addr = addr;
	}
}
