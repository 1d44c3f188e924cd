/* Stand-in for the WeChat SDK (libammsdk), written from its callers in this project. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public static final int ErrCode_OK = 0;

	public int errCode;
}
