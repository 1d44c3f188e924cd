/* Stand-in for the WeChat SDK (libammsdk), written from its callers in this project. */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the stand-in WeChat API. Like WeChat, it answers a sent request by starting the app's
 * "&lt;package&gt;.wxapi.WXEntryActivity" with the result; it records the requests it was given.
 */
public class WXAPIFactory {

	/** Requests sent through any stand-in API, oldest first. */
	public static final List<BaseReq> sent = new ArrayList<BaseReq>();
	/** The errCode the stand-in WeChat answers with (0 = shared). */
	public static int answerCode = BaseResp.ErrCode_OK;

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return id != null && id.length() > 0;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public boolean isWXAppSupportAPI() {
				return true;
			}

			public int getWXAppSupportAPI() {
				return 0x21020001;
			}

			public boolean sendReq(BaseReq req) {
				Intent answer = new Intent();
				answer.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra("wx_command", 2);
				answer.putExtra("wx_errcode", answerCode);
				context.startActivity(answer);
				sent.add(req);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				int type = intent.getIntExtra("wx_command", 0);
				if (type == 2) {
					SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
					resp.errCode = intent.getIntExtra("wx_errcode", 0);
					handler.onResp(resp);
					return true;
				}
				if (type == 4) {
					ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
					WXAppExtendObject ext = new WXAppExtendObject();
					ext.extInfo = intent.getStringExtra("wx_ext_info");
					req.message = new WXMediaMessage();
					req.message.mediaObject = ext;
					handler.onReq(req);
					return true;
				}
				return false;
			}
		};
	}
}
