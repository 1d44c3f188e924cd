/*
 * Stand-in for the cashier's servers (IAppPay billing / update proxy). Not the real service:
 * a small JDK HttpServer on 127.0.0.1 speaking the JSON envelope and Body-Sign headers that
 * com.fentenix code builds and checks, signed with the project's own DesProxy.
 * Tests start it and point the code at it with -Dfentenix.pay.server=<baseUrl()>.
 */
package com.fentenix.stub;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PayServer {

	private final HttpServer server;
	/** set by a test: each answer's body is altered after it was signed */
	public volatile boolean tamper;

	public PayServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/dyproxy", this::dyproxy);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** SDK update check (DeviceInfoRequest 1025 -> 33793): same version, so no update */
	private void dyproxy(HttpExchange ex) throws IOException {
		String body = read(ex);
		try {
			JSONObject req = new JSONObject(body);
			JSONObject rb = req.optJSONObject("Body");
			int seq = rb == null ? 0 : rb.optInt("seq");
			String sign = ex.getRequestHeaders().getFirst("Body-Sign");
			boolean ok = sign != null && DesProxy.digest(body).equals(DesProxy.seqUnsign(sign, seq + 1));
			JSONObject out = envelope(req, 33793, ok ? 0 : 996);
			if (ok) {
				JSONObject b = new JSONObject();
				b.put("version", rb.optString("version", ""));
				b.put("Md5", "");
				b.put("gprsurl", "");
				b.put("wifiurl", "");
				b.put("filesize", "0");
				b.put("seq", seq);
				out.put("Body", b);
			}
			String json = out.toString();
			reply(ex, json, DesProxy.seqSign(DesProxy.digest(json), seq + 1));
		} catch (Exception e) {
			reply(ex, "", null);
		}
	}

	static JSONObject envelope(JSONObject req, int cmd, int retCode) throws Exception {
		JSONObject out = new JSONObject();
		out.put("CommandID", cmd);
		out.put("MsgID", req.optInt("MsgID"));
		out.put("NodeType", req.optInt("NodeType"));
		out.put("NodeID", req.optString("NodeID", ""));
		out.put("Version", req.optString("Version", ""));
		out.put("TokenID", req.optString("TokenID", ""));
		out.put("RetCode", retCode);
		if (retCode != 0) {
			out.put("ErrorMsg", retCode == 996 ? "sign error" : "error " + retCode);
		}
		return out;
	}

	static String read(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		return new String(bo.toByteArray(), StandardCharsets.UTF_8);
	}

	void reply(HttpExchange ex, String json, String sign) throws IOException {
		if (sign != null) {
			ex.getResponseHeaders().set("Body-Sign", sign);
		}
		byte[] data = (tamper ? json + " " : json).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}
}
