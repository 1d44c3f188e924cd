package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * 收银台的进程内状态: 当前 PayActivity、上下文、渠道与支付状态
 */
public class AppState {

	/** 资源包状态: 0 未取, 1 可用, 99 失败 */
	public static int resourceStatus = 0;

	private static AppState instance;

	public boolean paySuccess;
	public boolean pendingReset;
	private PayActivity activity;
	private Context context;
	private String channel = "general";

	public static synchronized AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}

	public void init(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
	}

	public PayActivity getActivity() {
		return activity;
	}

	public void setActivity(PayActivity act) {
		activity = act;
	}

	public Context getContext() {
		return context;
	}

	public String getChannel() {
		return channel;
	}

	public void setAcid(String acid) {
		if (acid != null && acid.length() > 0) {
			channel = acid;
		}
	}
}
