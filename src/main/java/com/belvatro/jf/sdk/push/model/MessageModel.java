/*
 * Serializable push message: an id plus title, content, payload, type, ext and url held in the
 * underscore fields. serializ joins six of them into one "\r\n"-separated line and deserialize
 * reads that line back; the id is not part of that form. Getters return "" wherever
 * StringUtils.isNull flags the stored value.
 */
package com.belvatro.jf.sdk.push.model;

import com.belvatro.jf.sdk.push.util.StringUtils;

import java.io.Serializable;

public class MessageModel implements Serializable {

	private static final String SEPARATOR = "\r\n";

	private String messageId;
	private String _t;
	private String _c;
	private String _p;
	private String _tp;
	private String ext;
	private String _u;

	public MessageModel() {
	}

	/**
	 * Arguments map to _t, _c, _p, _tp, ext and _u in that order, which differs from the
	 * serialized order.
	 */
	public MessageModel(String messageId, String title, String content,
			String payload, String type, String ext, String url) {
		super();
		this.messageId = messageId;
		this._t = title;
		this._c = content;
		this._p = payload;
		this._tp = type;
		this.ext = ext;
		this._u = url;
	}

	/**
	 * Splitting with limit -1 keeps empty fields, so a line from serializ yields seven parts, the
	 * last one empty; fewer than six parts gives null. For example, "A\r\nB\r\n\r\n\r\n\r\n\r\n"
	 * gives title A, content B and the rest empty. messageId stays unset.
	 */
	public static MessageModel deserialize(String data) {
		if (StringUtils.isNull(data))
			return null;
		String[] datas = data.split(SEPARATOR, -1);
		if (datas == null || datas.length < 6)
			return null;
		MessageModel messageModel = new MessageModel();
		messageModel.set_t(datas[0]);
		messageModel.set_c(datas[1]);
		messageModel.set_tp(datas[2]);
		messageModel.setExt(datas[3]);
		messageModel.set_p(datas[4]);
		messageModel.set_u(datas[5]);
		return messageModel;
	}

	public String getExt() {
		return StringUtils.isNull(ext) ? "" : ext;
	}

	public String getMessageId() {
		return StringUtils.isNull(messageId) ? "" : messageId;
	}

	/**
	 * Unlike getMessageId, returns the raw id, which may be null.
	 */
	public String getSaveKey() {
		return messageId;
	}

	public String get_c() {
		return StringUtils.isNull(_c) ? "" : _c;
	}

	public String get_p() {
		return StringUtils.isNull(_p) ? "" : _p;
	}

	public String get_t() {
		return StringUtils.isNull(_t) ? "" : _t;
	}

	public String get_tp() {
		return StringUtils.isNull(_tp) ? "" : _tp;
	}

	public String get_u() {
		return StringUtils.isNull(_u) ? "" : _u;
	}

	/**
	 * The order is title, content, type, ext, payload, url, each followed by the separator. A
	 * field containing "\r\n" shifts every later field when the line is read back.
	 */
	public String serializ() {

		String title = StringUtils.isNull(this._t) ? "" : this._t;
		String content = StringUtils.isNull(this._c) ? "" : this._c;
		String payload = StringUtils.isNull(this._p) ? "" : this._p;
		String type = StringUtils.isNull(this._tp) ? "" : this._tp;
		String ext = StringUtils.isNull(this.ext) ? "" : this.ext;
		String url = StringUtils.isNull(this._u) ? "" : this._u;

		return title + SEPARATOR + content + SEPARATOR + type + SEPARATOR + ext
				+ SEPARATOR + payload + SEPARATOR + url + SEPARATOR;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void set_c(String content) {
		this._c = content;
	}

	public void set_p(String payload) {
		this._p = payload;
	}

	public void set_t(String title) {
		this._t = title;
	}

	public void set_tp(String type) {
		this._tp = type;
	}

	public void set_u(String url) {
		this._u = url;
	}
}
