package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求报文基类：公共信封 + 各请求的 Body
 */
public abstract class BaseRequest {

	public int commandId;
	public int requestId;
	public int nodeType = 0;
	public String nodeId = "absc";
	public String version = "3.3.0";
	public String tokenId = "";

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	/** 生成完整报文 */
	public String buildBody() throws Exception {
		JSONObject json = new JSONObject();
		json.put("CommandID", commandId);
		json.put("MsgID", requestId);
		json.put("NodeType", nodeType);
		json.put("RetCode", 0);
		json.put("NodeID", nodeId);
		json.put("Version", version);
		if (tokenId != null && !"".equals(tokenId)) {
			json.put("TokenID", tokenId);
		}
		JSONObject body = new JSONObject();
		fillBody(body);
		if (body.length() > 0) {
			json.put("Body", body);
		}
		return json.toString();
	}

	/** 填写 Body 字段（空值不写） */
	protected void fillBody(JSONObject body) throws JSONException {
	}

	protected static void put(JSONObject body, String key, Object value) throws JSONException {
		if (value != null && !"".equals(value)) {
			body.put(key, value);
		}
	}
}
