/*
 * Handles a guest-login reply the same way LoginActivityGuestCallback does, but for a LoginDialog.
 * Failures reach dialog.doToastAndCallback with -1, and success fills dialog.mLoginInfo and posts
 * 1004. It also saves the guest id in shared preferences before posting success, and message 1 is
 * posted after every outcome.
 */
package com.nornetia.gameplus.impl;

import com.nornetia.gameplus.GamePlus;
import com.nornetia.gameplus.callback.my_guestLoginCallback;
import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.model.LoginInfoModel;
import com.nornetia.gameplus.util.DESUtil;
import com.nornetia.gameplus.util.JsonUtils;
import com.nornetia.gameplus.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

class LoginDialogGuestCallback implements my_guestLoginCallback {
	final LoginDialog dialog;
	
	LoginDialogGuestCallback(LoginDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void callback(Map<?, ?> data) {
		if (data == null || data.get("code") == null) {// 网络连接超时
			dialog.doToastAndCallback(-1, "网络超时，请稍候再试。", new HashMap<String, String>());
		} else if (!"0".equals(data.get("code"))) {// 登录失败
			// Code "18" resets the secure key through GamePlus.resetSecureKey, and the message is
			// still reported as a failure.
			if ("18".equals(data.get("code"))) {
				// 出现该错误码时重置安全密钥
				GamePlus.resetSecureKey();
			}
			dialog.doToastAndCallback(-1, "" + data.get("message"), new HashMap<String, String>());
		} else {
			String dataStr = (String) data.get("data");
			try {
				// Decrypts with Config.RANDOM_KEY; on an exception, an empty string goes on to
				// parsing instead.
				dataStr = DESUtil.des3decrypt(dataStr, Config.RANDOM_KEY);
			} catch (Exception e) {
				e.printStackTrace();
				dataStr = "";
			}
			dialog.mLoginInfo = JsonUtils.bindData(dataStr, LoginInfoModel.class);
			if (dialog.mLoginInfo == null) {// 返回信息不正确
				dialog.doToastAndCallback(-1, "请求数据错误", new HashMap<String, String>());
			} else if ("1".equals(dialog.mLoginInfo.getResult())) {// 登陆失败
				dialog.doToastAndCallback(-1, "" + dialog.mLoginInfo.getMessage(), new HashMap<String, String>());
			} else {
				String guestId = JsonUtils.getValue(dataStr, "guestId");
				if (guestId == null) {// 访客登陆失败
					dialog.doToastAndCallback(-1, "登录返回信息错误。", new HashMap<String, String>());
				} else {// 访客登陆成功
					// The literal "gl_guestid" equals Config.KEY_LOGIN_GUESTID. The guest id is
					// written before the model is updated and the success message is posted.
					SharedPreferencesUtil.setSharedPreferences(dialog.act, "gl_guestid", guestId);
					dialog.mLoginInfo.setGuestid(guestId);
					dialog.sendMessage(1004);// 访客登陆成功消息
				}
			}
		}
		// Sent on every path and after any 1004, so the result message is queued first.
		dialog.sendMessage(1);// 请求结束
	}
}
