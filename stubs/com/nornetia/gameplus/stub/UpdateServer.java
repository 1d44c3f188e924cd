// Stand-in for the SDG self-update server (UpgradeUtility.UPDATE_QUERY_URL): answers /update/query for the
// published version and serves the APK with Range (resume) support.
package com.nornetia.gameplus.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

import org.json.JSONObject;

public class UpdateServer {
	private final HttpServer server;
	private volatile int versionCode;
	private volatile String versionName = "";
	private volatile byte[] apk = new byte[0];
	private volatile boolean force;
	/** 最近一次查询的参数 */
	public volatile Map<String, String> lastQuery;

	public UpdateServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) {
				serve(ex);
			}
		});
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String queryUrl() {
		return url() + "/update/query";
	}

	public void stop() {
		server.stop(0);
	}

	/** 发布一个版本 */
	public void publish(int versionCode, String versionName, byte[] apk, boolean force) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.apk = apk;
		this.force = force;
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if ("/update/query".equals(path)) {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
				String form = "POST".equals(ex.getRequestMethod()) ? buf.toString("UTF-8") : ex.getRequestURI().getRawQuery();
				Map<String, String> p = GamePlusServer.parseForm(form);
				lastQuery = p;
				JSONObject reply = new JSONObject();
				if (p.get("gameid") == null || p.get("versionCode") == null) {
					reply.put("rcode", 1).put("rdesc", "参数错误");
				} else {
					boolean need = Integer.parseInt(p.get("versionCode")) < versionCode;
					JSONObject data = new JSONObject().put("needUpdate", need ? 1 : 0).put("isForce", need && force ? 1 : 0)
							.put("latestVersion", versionName).put("downloadUrl", url() + "/apk/game-" + versionName + ".apk")
							.put("md5", GamePlusServer.md5Bytes(apk)).put("size", apk.length);
					reply.put("rcode", 0).put("rdesc", "").put("data", data);
				}
				send(ex, 200, reply.toString().getBytes("UTF-8"), 0, -1);
			} else if (path.equals("/apk/game-" + versionName + ".apk")) {
				String range = ex.getRequestHeaders().getFirst("Range");
				int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
				if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
				send(ex, from > 0 ? 206 : 200, apk, from, apk.length - from);
			} else {
				send(ex, 404, new byte[0], 0, -1);
			}
		} catch (Exception e) {
			try {
				send(ex, 500, e.toString().getBytes("UTF-8"), 0, -1);
			} catch (Exception ignored) {
			}
		}
	}

	private void send(HttpExchange ex, int status, byte[] body, int off, int len) throws Exception {
		if (len < 0) len = body.length;
		ex.sendResponseHeaders(status, len == 0 ? -1 : len);
		OutputStream os = ex.getResponseBody();
		os.write(body, off, len);
		os.close();
	}
}
