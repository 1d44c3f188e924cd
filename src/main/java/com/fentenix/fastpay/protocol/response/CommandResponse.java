package com.fentenix.fastpay.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指令响应：code 为 0 表示成功，command 为应答的指令
 */
public class CommandResponse {
	public int code;
	public String message;
	public String command;
	/** 完整的响应 JSON，供各指令取出自己的数据 */
	public JSONObject json;

	public void parse(JSONObject json) throws JSONException {
		this.json = json;
		code = json.getInt("code");
		message = json.optString("message");
		command = json.optString("command");
	}

	@Override
	public String toString() {
		return "code=" + code + ",message=" + message + ",command=" + command;
	}
}
