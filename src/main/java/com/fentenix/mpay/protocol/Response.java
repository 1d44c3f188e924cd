/*
 * Parses a server JSON reply into header fields and keeps Body as a JSONObject for subclasses.
 * parse fills a field only when its key exists and is not JSON null, so missing keys keep their
 * defaults: retCode stays -1 and the strings stay empty. Every field except retCode is transient,
 * so only retCode survives Java serialization.
 */
package com.fentenix.mpay.protocol;

import java.io.Serializable;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 通信响应
 */
public class Response implements Serializable {

	protected transient JSONObject root;
	protected transient JSONObject body;
	protected transient StringBuffer sb;
	public transient int commandId;
	public transient int msgId;
	public transient int nodeType;
	public transient String nodeId = "";
	public transient String version = "";
	public transient String tokenId = "";
	public transient String errorMsg = "";
	public int retCode = -1;

	/**
	 * 解析出root Body等字段
	 * 
	 * @param str
	 *            ：服务端返回的json数据字符串
	 * @throws Exception
	 */
	public void parse(String str) throws Exception {
		// Null or empty input throws, and NetClient.send and ApiClient catch and log it.
		if (str == null || "".equals(str)) {
			throw new Exception("response is null.");
		}

		JSONTokener jsonTokener = new JSONTokener(str);
		// Input whose top-level value is not a JSON object, such as an array, fails this cast with
		// ClassCastException.
		root = (JSONObject) jsonTokener.nextValue();

		// body stays null when there is no Body, which UpdateInfoResponse rejects when retCode is
		// 0.
		if (!root.isNull("Body")) {
			body = root.getJSONObject("Body");
		}

		if (!root.isNull("CommandID")) {
			// getInt also accepts numeric strings; any other value throws JSONException.
			commandId = root.getInt("CommandID");
		}

		if (!root.isNull("MsgID")) {
			msgId = root.getInt("MsgID");
		}

		if (!root.isNull("NodeType")) {
			nodeType = root.getInt("NodeType");
		}

		if (!root.isNull("NodeID")) {
			nodeId = root.getString("NodeID");
		}

		if (!root.isNull("Version")) {
			version = root.getString("Version");
		}

		if (!root.isNull("TokenID")) {
			tokenId = root.getString("TokenID");
		}

		if (!root.isNull("RetCode")) {
			retCode = root.getInt("RetCode");
		}

		if (!root.isNull("ErrorMsg")) {
			errorMsg = root.getString("ErrorMsg");
		}
	}

	@Override
	public String toString() {
		// A new buffer is made on each call, and ErrorMsg is not included in the text.
		sb = new StringBuffer();
		return sb.append("CommandID:" + commandId)
				.append(" MsgID:" + msgId)
				.append(" NodeType:" + nodeType)
				.append(" NodeID:" + nodeId)
				.append(" Version:" + version)
				.append(" TokenID:" + tokenId)
				.append(" RetCode:" + retCode).toString();
	}
}
