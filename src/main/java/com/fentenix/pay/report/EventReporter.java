package com.fentenix.pay.report;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收银台事件统计（analytics / event / statistics 包里的 EventReporter 同它；onEvent 同 report）。
 * 事件先排队，flush 时写入日志。
 */
public final class EventReporter {

	private static EventReporter instance;
	private final List<String[]> pending = new ArrayList<String[]>();

	public static synchronized void init(Context ctx) {
		if (instance == null) {
			instance = new EventReporter();
		}
	}

	public static synchronized EventReporter getInstance(Context ctx) {
		init(ctx);
		return instance;
	}

	public void report(int eventId) {
		report(eventId, "");
	}

	public synchronized void report(int eventId, String detail) {
		pending.add(new String[] { String.valueOf(eventId), detail == null ? "" : detail });
	}

	public void onEvent(int eventId) {
		report(eventId);
	}

	public void onEvent(int eventId, String detail) {
		report(eventId, detail);
	}

	/** 撤下某交易的待发事件 */
	public synchronized void removeTrans(String transSeq) {
		remove(transSeq);
	}

	/** 撤下某商品的待发事件 */
	public synchronized void clearWares(String waresId) {
		remove(waresId);
	}

	private void remove(String detail) {
		for (Iterator<String[]> it = pending.iterator(); it.hasNext();) {
			if (it.next()[1].equals(detail)) {
				it.remove();
			}
		}
	}

	public synchronized void flush() {
		for (String[] e : pending) {
			Log.i("EventReporter", e[0] + " " + e[1]);
		}
		pending.clear();
	}
}
