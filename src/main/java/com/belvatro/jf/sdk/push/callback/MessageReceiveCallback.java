package com.belvatro.jf.sdk.push.callback;

import com.belvatro.jf.sdk.push.avenue.TlvFrame;

public interface MessageReceiveCallback {

	void onReceive(TlvFrame frame);
}
