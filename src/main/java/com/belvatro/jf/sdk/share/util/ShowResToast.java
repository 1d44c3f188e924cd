/*
 * Runs on the main thread through ToastUtil.handler and shows a string-resource toast, using the
 * one shared Toast under ToastUtil.synObj.
 */
package com.belvatro.jf.sdk.share.util;

import android.content.Context;
import android.widget.Toast;

class ShowResToast implements Runnable {
	private final int resId;
	private final int duration;
	private final Context context;

	final PostResToast outer;

	ShowResToast(final PostResToast outer, final int resId, final int duration, final Context context) {
		this.outer = outer;
		this.resId = resId;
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
				ToastUtil.toast.setText(resId);
				ToastUtil.toast.setDuration(duration);
			} else {
				ToastUtil.toast = Toast.makeText(context, resId, duration);
			}
			ToastUtil.toast.show();
		}
	}

}
