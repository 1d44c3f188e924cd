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
		if (!root.isNull("CommandID"))
			msgType = root.getInt("CommandID");
		if (!root.isNull("MsgID"))
			msgId = root.getInt("MsgID");
		if (!root.isNull("NodeType"))
			nodeType = root.getInt("NodeType");
		if (!root.isNull("NodeID"))
			nodeId = root.getString("NodeID");
		if (!root.isNull("Version"))
			version = root.getString("Version");
		if (!root.isNull("TokenID"))
			tokenId = root.getString("TokenID");
		if (!root.isNull("RetCode"))
			resultCode = root.getInt("RetCode");
		if (!root.isNull("ErrorMsg"))
			errMsg = root.getString("ErrorMsg");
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

	public String getErrMsg() {
		return errMsg;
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
