/* Stand-in for the WeChat SDK (libammsdk), written from its callers in this project. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
