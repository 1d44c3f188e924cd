package com.belvatro.jf.sdk.push.callback;

public interface SetUserInfoCallback {

	void setUserInfoCallback(int code, String msg);
}
