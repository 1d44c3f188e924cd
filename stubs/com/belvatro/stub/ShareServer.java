/*
 * Stand-in on 127.0.0.1 for the share back end (queryChannelCfg, queryShareIdCfg, shareReport; signed requests,
 * DESede-encrypted keys) and for the Weibo web API (OAuth token, users/show, statuses/update and upload).
 * Every request is recorded as "path?query-or-form".
 */
package com.belvatro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class ShareServer {

	/** Signing key and DESede key the share server shares with the app (the app's placeholders). */
	public static final String SIGN_KEY = "YOUR_SIGN_KEY";
	public static final String DES_KEY = "REPLACE_WITH_24_BYTE_KEY";

	private final HttpServer http;
	public final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	public volatile String weiboAppKey = "weibo-app-key";
	public volatile String weixinAppKey = "wx-app-id";
	public volatile String redirectUrl = "http://127.0.0.1/weibo/callback";
	/** shareId → content fields of queryShareIdCfg. */
	public final Map<String, Map<String, String>> contents = new LinkedHashMap<String, Map<String, String>>();
	/** When false, Weibo rejects the token with error 21332. */
	public volatile boolean tokenValid = true;
	/** Statuses posted so far; each post gets the next id. */
	private int posts;

	public ShareServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					handleRequest(ex);
				} catch (Exception e) {
					send(ex, 500, "{\"error\":\"" + e + "\"}");
				}
			}
		});
		http.start();
	}

	/** Base address of the share server (value for share.server.domain). */
	public String shareUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/share/";
	}

	/** Base address of the Weibo stand-in (value for weibo.oauth.domain, weibo.api.domain, weibo.upload.domain). */
	public String weiboUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/weibo";
	}

	public void stop() {
		http.stop(0);
	}

	private void handleRequest(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		byte[] body = readAll(ex.getRequestBody());
		String ctype = ex.getRequestHeaders().getFirst("Content-Type");
		boolean multipart = ctype != null && ctype.startsWith("multipart/");
		Map<String, String> p = multipart ? multipartFields(body, ctype) : parse(query != null ? query : new String(body, StandardCharsets.UTF_8));
		requests.add(path + "?" + (query != null ? query : multipart ? p.toString() : new String(body, StandardCharsets.UTF_8)));

		if (path.startsWith("/share/")) {
			String sig = p.remove("signature");
			if (sig == null || !sig.equals(sign(p))) {
				send(ex, 200, "{\"return_code\":\"1\",\"return_message\":\"bad signature\"}");
			} else if (path.endsWith("/queryChannelCfg")) {
				send(ex, 200, "{\"return_code\":\"0\",\"data\":{\"weiboKey\":\"" + des(weiboAppKey) + "\",\"weixinKey\":\""
						+ des(weixinAppKey) + "\",\"redirectUrl\":\"" + redirectUrl + "\",\"logoType\":\"1\"}}");
			} else if (path.endsWith("/queryShareIdCfg")) {
				Map<String, String> c = contents.get(p.get("shareId"));
				if (p.get("ticket") == null || p.get("ticket").length() == 0) {
					send(ex, 200, "{\"return_code\":\"2\",\"return_message\":\"no ticket\"}");
				} else if (c == null) {
					send(ex, 200, "{\"return_code\":\"3\",\"return_message\":\"no content\"}");
				} else {
					StringBuilder sb = new StringBuilder();
					for (Map.Entry<String, String> e : c.entrySet()) {
						sb.append(sb.length() == 0 ? "" : ",").append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append('"');
					}
					send(ex, 200, "{\"return_code\":\"0\",\"data\":{" + sb + "}}");
				}
			} else if (path.endsWith("/shareReport")) {
				send(ex, 200, "{\"return_code\":\"0\",\"data\":{}}");
			} else {
				send(ex, 404, "{}");
			}
		} else if (path.equals("/weibo/oauth2/authorize")) {
			if (!weiboAppKey.equals(p.get("client_id"))) {
				send(ex, 400, "{\"error\":\"invalid_client\",\"error_code\":21323}");
			} else {
				send(ex, 200, "{\"access_token\":\"tok-" + p.get("client_id") + "\",\"expires_in\":\"3600\",\"uid\":\"1001\"}");
			}
		} else if (path.startsWith("/weibo/2/")) {
			if (!tokenValid || !("tok-" + weiboAppKey).equals(p.get("access_token"))) {
				send(ex, 400, "{\"error\":\"expired_token\",\"error_code\":21332}");
			} else if (path.endsWith("/users/show.json")) {
				send(ex, 200, "{\"id\":" + p.get("uid") + ",\"screen_name\":\"user" + p.get("uid") + "\"}");
			} else {
				send(ex, 200, "{\"id\":" + (++posts) + ",\"text\":" + JSONObject.quote(p.get("status")) + "}");
			}
		} else {
			send(ex, 404, "{}");
		}
	}

	/** md5 hex of the sorted "k=v" pairs followed by the sign key. */
	static String sign(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		byte[] d = MessageDigest.getInstance("MD5").digest((sb + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : d) hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	static String des(String plain) throws Exception {
		Cipher c = Cipher.getInstance("DESede");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
		return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	static Map<String, String> parse(String form) throws Exception {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (form == null || form.length() == 0) return m;
		for (String kv : form.split("&")) {
			int i = kv.indexOf('=');
			m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "utf-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "utf-8"));
		}
		return m;
	}

	/** Text fields of a multipart body; a file field is recorded as its size. */
	static Map<String, String> multipartFields(byte[] body, String ctype) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		String boundary = "--" + ctype.substring(ctype.indexOf("boundary=") + 9);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int nameAt = part.indexOf("name=\"");
			int sep = part.indexOf("\r\n\r\n");
			if (nameAt < 0 || sep < 0) continue;
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String value = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
			m.put(name, part.contains("filename=") ? "<" + value.length() + " bytes>"
					: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return m;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int code, String json) throws IOException {
		byte[] out = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}
}
