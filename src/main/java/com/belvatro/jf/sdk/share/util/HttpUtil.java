package com.belvatro.jf.sdk.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** HTTP calls of the Weibo web API: GET, form POST, or multipart POST with the picture "pic". */
public class HttpUtil {

	private static final String BOUNDARY = "----gshare7d4a6d158c9";

	/** @throws WeiboException with the response body when the status is not 200, or on I/O failure */
	public static String openUrl(Context context, String url, String method, WeiboParameters params, Bitmap img)
			throws WeiboException {
		try {
			String query = encode(params);
			HttpURLConnection conn;
			if ("GET".equalsIgnoreCase(method)) {
				conn = (HttpURLConnection) new URL(url + (query.length() > 0 ? "?" + query : "")).openConnection();
			} else {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				byte[] body;
				if (img == null) {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					body = query.getBytes("utf-8");
				} else {
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					body = multipart(params, img);
				}
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			int code = conn.getResponseCode();
			InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while (in != null && (n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			String resp = out.toString("utf-8");
			if (code != 200) {
				throw new WeiboException(resp);
			}
			return resp;
		} catch (WeiboException e) {
			throw e;
		} catch (Exception e) {
			throw new WeiboException(String.valueOf(e), e);
		}
	}

	private static String encode(WeiboParameters params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.asMap().entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "utf-8"));
		}
		return sb.toString();
	}

	private static byte[] multipart(WeiboParameters params, Bitmap img) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.asMap().entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("utf-8"));
		}
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"pic.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n").getBytes("utf-8"));
		img.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("utf-8"));
		return out.toByteArray();
	}
}
