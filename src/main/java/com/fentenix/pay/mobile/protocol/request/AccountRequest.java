package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.bean.PwdUpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户操作（如修改/重置密码），走 passport 校验通道
 */
public class AccountRequest extends PassportVerifyRequest {

	public int command;
	public PwdUpdateInfo body;

	public void setBody(PwdUpdateInfo body) {
		this.body = body;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	@Override
	protected void fillBody(JSONObject json) throws JSONException {
		put(json, "Command", command);
		if (body != null) {
			put(json, "OldPwd", body.oldPwd);
			put(json, "NewPwd", body.newPwd);
		}
	}
}
