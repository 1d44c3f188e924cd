package com.fentenix.pay.message;

import android.content.Context;

import com.fentenix.pay.report.EventReporter;

/**
 * 收银台消息：交给事件统计
 */
public final class MessageCenter {

	private static MessageCenter instance;
	private final Context context;

	private MessageCenter(Context ctx) {
		context = ctx;
	}

	public static synchronized MessageCenter getInstance(Context ctx) {
		if (instance == null) {
			instance = new MessageCenter(ctx);
		}
		return instance;
	}

	public void sendEvent(int eventId) {
		EventReporter.getInstance(context).report(eventId);
	}

	public void sendMessage(int eventId, String msg) {
		EventReporter.getInstance(context).report(eventId, msg);
	}
}
