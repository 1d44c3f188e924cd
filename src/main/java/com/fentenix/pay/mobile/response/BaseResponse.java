package com.fentenix.pay.mobile.response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 响应报文基类：解析公共信封（CommandID, MsgID, NodeType, NodeID, Version, TokenID, RetCode, ErrorMsg, Body）
 */
public class BaseResponse {

	public JSONObject body;
	/** 期望的响应命令字 */
	public int cmd;
	/** 收到的响应命令字（CommandID） */
	public int msgType;
	public int msgId, nodeType;
	public String nodeId = "", version = "", tokenId = "", errMsg = "";
	public int resultCode = -1;
	protected StringBuffer buffer = new StringBuffer();

	public void parse(String str) throws JSONException, ResponseException {
		if (str == null || "".equals(str)) {
			throw new ResponseException("response is null.");
		}
		Object v = new JSONTokener(str).nextValue();
		if (!(v instanceof JSONObject)) {
			throw new ResponseException("response is not an object.");
		}
		JSONObject root = (JSONObject) v;
		if (!root.isNull("Body"))
			body = root.getJSONObject("Body");
		msgType = num(root, "CommandID", msgType);
		msgId = num(root, "MsgID", msgId);
		nodeType = num(root, "NodeType", nodeType);
		nodeId = str(root, "NodeID", nodeId);
		version = str(root, "Version", version);
		tokenId = str(root, "TokenID", tokenId);
		resultCode = num(root, "RetCode", resultCode);
		errMsg = str(root, "ErrorMsg", errMsg);
	}

	/** 成功应答（RetCode 为 0）的 Body，否则 null；成功却无 Body 时报错 */
	protected JSONObject okBody() throws ResponseException {
		if (resultCode != 0)
			return null;
		if (body == null)
			throw new ResponseException("body is null");
		return body;
	}

	/** o 中 key 的字符串值；无此值时为 old */
	protected static String str(JSONObject o, String key, String old) throws JSONException {
		return o.isNull(key) ? old : o.getString(key);
	}

	/** o 中 key 的整数值；无此值时为 old */
	protected static int num(JSONObject o, String key, int old) throws JSONException {
		return o.isNull(key) ? old : o.getInt(key);
	}

	public int getRetCode() {
		return resultCode;
	}

	public int getCode() {
		return getRetCode();
	}

	public int getResultCode() {
		return getRetCode();
	}

	public void setRetCode(int code) {
		resultCode = code;
	}

	/** 收到的命令字；未收到时为期望的命令字 */
	public int getCommandId() {
		return msgType != 0 ? msgType : cmd;
	}

	@Override
	public String toString() {
		buffer = new StringBuffer().append("CommandID:" + getCommandId())
				.append(" MsgID:" + msgId)
				.append(" NodeType:" + nodeType)
				.append(" NodeID:" + nodeId)
				.append(" Version:" + version)
				.append(" TokenID:" + tokenId)
				.append(" RetCode:" + resultCode);
		return buffer.toString();
	}
}
