/*
 * Base of outgoing messages: toJson writes the header fields and the Body from buildBody into one
 * JSON string, and subclasses supply the Body by overriding buildBody.
 */
package com.fentenix.mpay.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信请求基类
 */
public abstract class Request2 implements Serializable {

	/**
	 * 命令ID
	 */
	public int commandId = 1;
	/**
	 * 消息序列号
	 */
	public int msgId = 0;
	/**
	 * 节点类型
	 */
	public int nodeType = 0;
	/**
	 * 节点id
	 */
	public String nodeId = "absc";
	/**
	 * 版本
	 */
	public String version = "3.3.0";
	/**
	 * 令牌id
	 */
	public String tokenId = "";
	/**
	 * 客户端响应码
	 */
	public int retCode = 0;
	public String remark = "";

	/**
	 * Kept across calls, so a second toJson overwrites the same keys, and a Body left by an
	 * earlier call stays if buildBody later returns null.
	 */
	protected JSONObject json = new JSONObject();

	/**
	 * 生成json
	 * 
	 * @return
	 */
	public final String toJson() throws JSONException {
		json.put("CommandID", commandId);
		json.put("MsgID", msgId);
		json.put("NodeType", nodeType);
		json.put("RetCode", retCode);

		// NodeID and TokenID are left out when null or empty, while Version is always put; with
		// org.json, putting a null value removes the key.
		if (nodeId != null && !"".equals(nodeId)) {
			json.put("NodeID", nodeId);
		}
		json.put("Version", version);
		if (tokenId != null && !"".equals(tokenId)) {
			json.put("TokenID", tokenId);
		} 
		JSONObject jbody = buildBody();
		if (jbody != null) {
			json.put("Body", jbody);
		}

		return json.toString();
	}

	public final void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	
	/**
	 * 构造body
	 * 
	 * @return
	 */
	JSONObject buildBody() throws JSONException {
		// The default returns null, so a plain request sends no Body.
		return null;
	}
}
