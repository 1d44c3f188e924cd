package com.nornetia.gameplus.model;

import com.nornetia.gameplus.util.EncoderUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/** 支付订单，按参数名排序拼成 k=v&... 用于签名与加密。 */
public class OrderModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private final TreeMap<String, String> params = new TreeMap<String, String>();

	public void setAppid(String v) { params.put("appid", v); }
	public void setAreaid(String v) { params.put("areaid", v); }
	public void setChannel(String v) { params.put("channel", v); }
	public void setExtend(String v) { params.put("extend", v); }
	public void setOrderid(String v) { params.put("orderid", v); }
	public void setProductid(String v) { params.put("productid", v); }
	public void setDeviceid(String v) { params.put("deviceid", v); }
	public void setSimid(String v) { params.put("simid", v); }
	public void setMac(String v) { params.put("mac", v); }
	public void setToken(String v) { params.put("token", v); }

	/** 签名原串 */
	public String getString() {
		return join(false);
	}

	/** 值经 URL 编码的原串，3DES 加密后作为 cipher */
	public String getEncodeString() {
		return join(true);
	}

	private String join(boolean encode) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			String v = e.getValue() == null ? "" : e.getValue();
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(encode ? EncoderUtil.encode(v) : v);
		}
		return sb.toString();
	}
}
