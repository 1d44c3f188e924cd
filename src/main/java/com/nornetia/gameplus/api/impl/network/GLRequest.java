package com.nornetia.gameplus.api.impl.network;

import com.nornetia.gameplus.config.Config;
import com.nornetia.gameplus.json.ObjectMapper;
import com.nornetia.gameplus.log.LogDebugger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * GamePlus 服务器请求（GET）。应答为 {code, msg|message, data}，经 ObjectMapper.bindDataToMap 解析。
 * code 为 "0" 时回调 onSuccess，否则回调 onFailure(map)；网络或格式错误时回调 onFailure(null)。
 * 访问 token 与签名随请求头 token、sign 发送。
 */
public class GLRequest implements Runnable {
	public static final int TIMEOUT = 15000;

	protected final String url;

	public GLRequest(String url) {
		this.url = url;
	}

	/** 请求体；GET 请求为 null */
	protected String body() {
		return null;
	}

	protected String sign() {
		return "";
	}

	@Override
	public void run() {
		Map<?, ?> map = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("token", Config.TOKEN);
			conn.setRequestProperty("sign", sign());
			String body = body();
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() == 200) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
				in.close();
				String text = buf.toString("UTF-8");
				LogDebugger.info("GLRequest", url + " -> " + text);
				map = ObjectMapper.bindDataToMap(text);
			}
			conn.disconnect();
		} catch (Exception e) {
			LogDebugger.exception("GLRequest " + url + ": " + e);
			map = null;
		}
		if (map != null && "0".equals(map.get("code"))) {
			onSuccess(map);
		} else {
			onFailure(map);
		}
	}

	protected void onSuccess(Map<?, ?> map) {
	}

	protected void onFailure(Map<?, ?> map) {
	}
}
