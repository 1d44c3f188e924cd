/* Stand-in for the WeChat SDK (libammsdk), written from its callers in this project. */
package com.tencent.mm.sdk.openapi;

/** WeChat opening the app from an app message it showed. */
public class ShowMessageFromWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
	}
}
