/*
 * Runs on the main thread through ToastUtil.handler and shows a text toast, using the one shared
 * Toast under ToastUtil.synObj.
 */
package com.belvatro.jf.sdk.share.util;

import android.content.Context;
import android.widget.Toast;

class ShowTextToast implements Runnable {
	private final String msg;
	private final int duration;
	private final Context context;

	final PostTextToast outer;
	
	ShowTextToast(final PostTextToast outer, final String msg, final int duration, final Context context){
		this.outer = outer;
		this.msg = msg;
		this.duration = duration;
		this.context = context;
	}

	@Override
	public void run() {
		synchronized (ToastUtil.synObj) {
			// The first call creates the Toast with its own context; later calls only change text
			// and duration, so a new message replaces the current one and their context is
			// ignored.
			if (ToastUtil.toast != null) {
				ToastUtil.toast.setText(msg);
				ToastUtil.toast.setDuration(duration);
			} else {
				ToastUtil.toast = Toast.makeText(context, msg, duration);
			}
			ToastUtil.toast.show();
		}
	}

}
