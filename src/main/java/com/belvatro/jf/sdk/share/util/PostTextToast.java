/*
 * Runnable that, run on the worker thread ToastUtil starts, hands a text toast to the main-thread
 * handler by posting a ShowTextToast.
 */
package com.belvatro.jf.sdk.share.util;

import android.content.Context;

class PostTextToast implements Runnable{
	private final String msg;
	private final int duration;
	private final Context context;
	
	PostTextToast(final String msg, final int duration, final Context context){
		this.msg = msg;
		this.duration = duration;
		this.context = context;
	}
	
	
	@Override
	public void run() {
		ToastUtil.handler.post(new ShowTextToast(this, msg, duration, context));
	}
	
}
