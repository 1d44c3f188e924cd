package com.belvatro.jf.sdk.push.network;

import android.content.Context;

import com.belvatro.jf.sdk.push.avenue.TlvMessage;

/** A message sent to the session server, with the time it was made. */
public class Request {

	public Context ctx;
	public Object callback;
	public TlvMessage msg;
	public long createTime;

	public Request(Context ctx, Object callback, TlvMessage msg) {
		this.ctx = ctx;
		this.callback = callback;
		this.msg = msg;
		this.createTime = System.currentTimeMillis();
	}
}
