/*
 * Runnable that, run on the worker thread ToastUtil starts, hands a string-resource toast to the
 * main-thread handler by posting a ShowResToast.
 */
package com.belvatro.jf.sdk.share.util;

import android.content.Context;

class PostResToast implements Runnable{
	private final int resId;
	private final int duration;
	private final Context context;

	PostResToast(final int resId, final int duration, final Context context){
		this.resId = resId;
		this.duration = duration;
		this.context = context;
	}
	
	@Override
	public void run() {
		ToastUtil.handler.post(new ShowResToast(this, resId, duration, context));
	}
}
