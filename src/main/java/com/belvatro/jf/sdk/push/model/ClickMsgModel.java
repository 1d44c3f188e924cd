package com.belvatro.jf.sdk.push.model;

/** One entry of the display or click log: a message id and when it happened. */
public class ClickMsgModel {

	private String msgId;
	private String times;

	public ClickMsgModel(String msgId, String times) {
		this.msgId = msgId;
		this.times = times;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getTimes() {
		return times;
	}
}
