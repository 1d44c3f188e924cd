package com.fentenix.fastpay.protocol.request;

import com.fentenix.fastpay.exception.FastPayAuthException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指令请求：session、items、order
 */
public class CommandRequest {
	public String command;
	public String orderId;

	public CommandRequest(String command, String orderId) {
		this.command = command;
		this.orderId = orderId;
	}

	public String toJson() throws JSONException, FastPayAuthException {
		JSONObject json = new JSONObject();
		json.put("command", command);
		json.put("orderId", orderId);
		return json.toString();
	}

	@Override
	public String toString() {
		return "command=" + command + ",orderId=" + orderId;
	}
}
