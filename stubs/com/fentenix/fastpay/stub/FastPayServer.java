// Stand-in for the fast-pay (one-click bank card) server, on 127.0.0.1.
// Answers the session, items, order and pay commands with JSON signed the way
// the fastpay code checks it: Body-Sign = DesProxy.digest(body + sessionKey).
// A request with a wrong sign is refused. Pay answers unpaid unless setPaid(true).
package com.fentenix.fastpay.stub;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class FastPayServer implements HttpHandler {
	private static final String[] REQUIRED = { "PhoneNum", "CVN2", "TimeAvailable" };

	private final HttpServer server;
	private final Map<String, JSONObject> orders = new ConcurrentHashMap<String, JSONObject>();
	private volatile String sessionKey = "";
	private volatile boolean paid;
	private volatile JSONObject lastPayParams;

	public FastPayServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (String command : new String[] { "session", "items", "order", "pay" }) {
			server.createContext("/" + command, this);
		}
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** An order to pay: amount in fen, the bound card and its bank / card type (1 debit, 2 credit). */
	public void addOrder(String orderId, int amount, String cardNo, String bankName, int cardType) {
		try {
			JSONObject card = new JSONObject().put("bankName", bankName).put("cardType", String.valueOf(cardType));
			orders.put(orderId, new JSONObject().put("orderId", orderId).put("amount", amount)
					.put("cardNo", cardNo).put("bankCardInfo", card.toString()));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public JSONObject lastPayParams() {
		return lastPayParams;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String command = exchange.getHttpContext().getPath().substring(1);
		String body = read(exchange.getRequestBody());
		String signKey = "session".equals(command) ? "" : sessionKey;
		JSONObject reply;
		try {
			reply = answer(command, body, exchange.getRequestHeaders().getFirst("Body-Sign"), signKey);
		} catch (JSONException e) {
			reply = error(command, 3, "bad request");
		}
		byte[] out = reply.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		exchange.getResponseHeaders().add("Body-Sign", DesProxy.digest(reply.toString() + signKey));
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private JSONObject answer(String command, String body, String sign, String signKey) throws JSONException {
		if (sign == null || !sign.equalsIgnoreCase(DesProxy.digest(body + signKey))) {
			return error(command, 9, "sign error");
		}
		JSONObject request = new JSONObject(body);
		if ("session".equals(command)) {
			sessionKey = UUID.randomUUID().toString();
			return ok(command).put("sessionKey", sessionKey);
		}
		JSONObject order = orders.get(request.optString("orderId"));
		if (order == null) {
			return error(command, 4, "no such order");
		}
		if ("items".equals(command)) {
			return ok(command).put("cardNo", order.get("cardNo")).put("bankCardInfo", order.get("bankCardInfo"));
		}
		if ("order".equals(command)) {
			return ok(command).put("orderId", order.get("orderId")).put("amount", order.get("amount"));
		}
		JSONObject params = request.getJSONObject("params");
		lastPayParams = params;
		for (String key : REQUIRED) {
			if (params.optString(key).length() == 0) {
				return error("W", 5, "missing " + key);
			}
		}
		return paid ? ok("W").put("message", "paid") : error("W", 1, "unpaid");
	}

	private static JSONObject ok(String command) throws JSONException {
		return new JSONObject().put("code", 0).put("message", "ok").put("command", command);
	}

	private static JSONObject error(String command, int code, String message) {
		try {
			return new JSONObject().put("code", code).put("message", message).put("command", command);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Run on its own: java ... FastPayServer [port]; point the app at it with -Dfastpay.server=<printed url>. */
	public static void main(String[] args) throws IOException {
		FastPayServer s = new FastPayServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.url());
	}
}
