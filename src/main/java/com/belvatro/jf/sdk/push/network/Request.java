package com.belvatro.jf.sdk.push.network;

import android.content.Context;

import com.belvatro.jf.sdk.push.avenue.TlvMessage;

/** A message sent to the session server; SocketManage stamps the time it was made. */
public class Request {

	public TlvMessage msg;
	public long createTime;

	public Request(Context ctx, Object callback, TlvMessage msg) {
		this.msg = msg;
	}
}
