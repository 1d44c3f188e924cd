/*
 * Stand-in for the cashier's servers (IAppPay billing: passport/account/charge/openid, the update
 * proxy and the resource-config download). Not the real service: a small JDK HttpServer on 127.0.0.1
 * speaking the JSON envelope and Body-Sign headers that com.fentenix code builds and checks, signed
 * with the project's own DesProxy. Orders and charges stay unpaid unless a test calls pay(transId).
 * The resource config it serves is config.properties beside this file (card types, card and phone-bill prices).
 * Tests start it and point the code at it with -Dfentenix.pay.server=<baseUrl()>.
 */
package com.fentenix.stub;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.unionpay.uppay.engine.PayBridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PayServer {

	private final HttpServer server;
	/** set by a test: each answer's body is altered after it was signed */
	public volatile boolean tamper;

	public PayServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/dyproxy", this::dyproxy);
		for (String path : new String[] { "/passport", "/account", "/charge", "/openid/" }) {
			server.createContext(path, this::billing);
		}
		server.createContext("/qryConfig/", this::config);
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

	/* ---------------- billing (com.fentenix.pay.mobile) ---------------- */

	private static final String K = DesProxy.KEY;
	private final SecureRandom random = new SecureRandom();
	private final AtomicInteger seq = new AtomicInteger(1000);
	/** token -> session random key */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	/** orders placed: transId -> amount */
	private final Map<String, Integer> orders = new ConcurrentHashMap<String, Integer>();
	private final Set<String> paid = ConcurrentHashMap.newKeySet();
	/** the DC keys handed out by the key request (0x302): keySeq, desKey, desIv, desKey1, desKey2 */
	public final String[] dcKeys = { "1", key(), key().substring(0, 8), key(), key().substring(0, 8) };
	/** RSA key for result signs: private exponent and modulus (decimal); the public exponent is 65537 */
	public final String rsaPrivate, rsaModulus;
	/** the zip the config path serves with 200 (by default config.properties beside this file); null answers 204 (no change) */
	public volatile byte[] resourceZip = zip(Paths.get("stubs/com/fentenix/stub/config.properties"));

	{
		BigInteger p = BigInteger.probablePrime(256, random), q = BigInteger.probablePrime(256, random);
		BigInteger n = p.multiply(q), phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
		BigInteger e = BigInteger.valueOf(65537);
		rsaPrivate = e.modInverse(phi).toString();
		rsaModulus = n.toString();
	}

	/** a test's own call: the order or charge with this transId is paid */
	public void pay(String transId) {
		paid.add(transId);
	}

	/** opens a session as the tmp-key exchange would: returns the token; its key is sessions.get(token) */
	public String openSession() {
		String token = "T" + seq.incrementAndGet();
		sessions.put(token, key());
		return token;
	}

	private String key() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			sb.append((char) ('a' + random.nextInt(26)));
		}
		return sb.toString();
	}

	private void billing(HttpExchange ex) throws IOException {
		String body = read(ex);
		String sign = ex.getRequestHeaders().getFirst("Body-Sign");
		try {
			JSONObject req = new JSONObject(body);
			JSONObject rb = req.optJSONObject("Body");
			if (rb == null) {
				rb = new JSONObject();
			}
			int cmd = req.getInt("CommandID");
			String token = req.optString("TokenID", "");
			String rk = sessions.get(token);
			String tmpKey = cmd == 769 ? rb.optString("TmpKey", null) : null;
			boolean ok;
			switch (cmd) {
			case 769:
				ok = tmpKey != null && DesProxy.digest(body).equals(DesProxy.decrypt(sign, tmpKey));
				break;
			case 1:
				ok = DesProxy.digest(body).equals(DesProxy.decryptSign(sign, dcKeys[3], dcKeys[4]));
				break;
			case 0x11: case 275: case 1025: case 1026:
				ok = DesProxy.sign(K + body + K).equals(sign);
				break;
			default:
				ok = rk != null && DesProxy.sign(rk + body + rk).equals(sign);
			}
			int respCmd = 0x8000 | cmd;
			if (!ok) {
				JSONObject out = envelope(req, respCmd, 996);
				reply(ex, out.toString(), null);
				return;
			}
			JSONObject b = new JSONObject();
			int ret = 0;
			switch (cmd) {
			case 769: { // tmp key: a new session, its random key sent under the client's key
				token = openSession();
				int idx = random.nextInt(24);
				b.put("KeyIndex", idx);
				b.put("RandomKey", DesProxy.encrypt(sessions.get(token), tmpKey));
				req.put("TokenID", token);
				break;
			}
			case 0x302:
				b.put("KeySeq", Integer.parseInt(dcKeys[0]));
				b.put("DesKey", dcKeys[1]);
				b.put("DesIv", dcKeys[2]);
				b.put("DesKey1", dcKeys[3]);
				b.put("DesKey2", dcKeys[4]);
				break;
			case 0x11: case 1: case 3:
				b.put("UserID", "U" + token);
				b.put("UserDC", "");
				break;
			case 7: // user auth
				b.put("UserType", 1);
				b.put("NeedUpdateDc", 0);
				b.put("IfGetMsisdn", 0);
				b.put("IfActive", 0);
				b.put("LoginName", rb.optString("AuthValue", ""));
				b.put("Balance", 0);
				break;
			case 0x17: // register / activate
				b.put("NeedUpdateDc", 1);
				b.put("UserDC", DesProxy.encrypt("DC" + rb.optString("PhoneNumber", ""), rk));
				b.put("UserName", rb.optString("PhoneNumber", ""));
				break;
			case 8: // verify / change password
				break;
			case 0x102: { // pricing
				String transId = "P" + seq.incrementAndGet();
				int price = rb.optInt("Price") * Math.max(1, rb.optInt("Quantity", 1));
				orders.put(transId, price);
				b.put("FeeType", 0);
				b.put("FreeuseCount", 0);
				b.put("TransID", transId);
				b.put("CpName", "cp");
				b.put("WaresName", "wares " + rb.optString("WaresID", ""));
				b.put("ChargePointName", "point " + rb.optInt("ChargePoint"));
				b.put("FeeinfoList", new JSONArray().put(new JSONObject().put("FeeID", "F1").put("FeeType", 0)
						.put("Price", price).put("Count", 1).put("Unit", 0).put("FeeTip", "")));
				b.put("PaytypeNum", 5);
				b.put("PaytypeList", payTypes());
				b.put("ActivityNum", 0);
				b.put("AccountNum", 0);
				b.put("AppRespKey", DesProxy.encrypt(rsaPrivate, rk));
				b.put("AppModKey", DesProxy.encrypt(rsaModulus, rk));
				b.put("CpServiceNo", "10086");
				break;
			}
			case 0x103:
				b.put("ChargeList", payTypes());
				break;
			case 0x201: case 0x202: case 27: { // charge / order placed with a channel (27: one-click sign and charge): unpaid until a test pays it
				String transId = rb.optString("TransID", "");
				if (transId.length() == 0) {
					transId = "C" + seq.incrementAndGet();
				}
				orders.putIfAbsent(transId, rb.optInt("Price", rb.optInt("Amount")));
				b.put("TransID", transId);
				if (cmd != 0x201) { // the order id the channel pays on (one-click: the fast-pay stand-in's order)
					b.put("OrderID", "O" + transId);
					b.put("SN", "S" + transId); // the UnionPay trade number: its gateway gets the order too
					PayBridge.addOrder("S" + transId, rb.optString("Desc"), String.valueOf(orders.get(transId)), "cp", false);
					b.put("PayData", "");
				}
				break;
			}
			case 0x203: { // wallet pay: the wallet is empty unless the order was paid
				String transId = rb.optString("TransID", "");
				if (paid.contains(transId)) {
					b.put("TransID", transId);
					b.put("Balance", 0);
				} else {
					ret = 4002;
				}
				break;
			}
			case 0x111: case 0x208: { // order status
				String transId = rb.optString("TransID", "");
				b.put("OrderStatus", paid.contains(transId) ? 1 : 0);
				Integer amount = orders.get(transId);
				b.put("Amount", amount == null ? 0 : amount);
				break;
			}
			case 275:
				b.put("AfficheInfo", "");
				break;
			case 1025:
				b.put("ACID", "");
				break;
			case 1026:
				b.put("AppVersion", rb.optString("AppVersion", ""));
				b.put("ApkSize", 0);
				b.put("DLUrl", "");
				b.put("IfMust", 0);
				break;
			default:
				ret = 1;
			}
			JSONObject out = envelope(req, respCmd, ret);
			if (ret == 0) {
				out.put("Body", b);
			}
			String json = out.toString();
			String respSign;
			switch (respCmd) {
			case 0x8301:
				respSign = DesProxy.seqSign(DesProxy.digest(json), b.getInt("KeyIndex"));
				break;
			case 0x8001:
				respSign = DesProxy.encrypt(DesProxy.digest(json), dcKeys[1], dcKeys[2]);
				break;
			case 0x8011: case 0x8111: case 0x8401: case 0x8402:
				respSign = null;
				break;
			case 0x8113:
				respSign = DesProxy.digest(K + json + K);
				break;
			default:
				respSign = DesProxy.digest(rk + json + rk);
			}
			reply(ex, json, respSign);
		} catch (Exception e) {
			reply(ex, "", null);
		}
	}

	private static JSONArray payTypes() throws Exception {
		JSONArray a = new JSONArray();
		a.put(new JSONObject().put("PayType", 1).put("PayName", "支付宝").put("Rate", 100));
		a.put(new JSONObject().put("PayType", 8).put("PayName", "点卡").put("Rate", 100));
		a.put(new JSONObject().put("PayType", 27).put("PayName", "一键支付").put("Rate", 80).put("FastPay", 1));
		a.put(new JSONObject().put("PayType", 19).put("PayName", "华迅支付").put("Rate", 100));
		a.put(new JSONObject().put("PayType", 20).put("PayName", "话费支付").put("Rate", 100));
		return a;
	}

	/** a zip holding the file under its own name */
	static byte[] zip(Path file) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bo);
		zip.putNextEntry(new ZipEntry(file.getFileName().toString()));
		zip.write(Files.readAllBytes(file));
		zip.close();
		return bo.toByteArray();
	}

	/** resource config: 204 = no change, 200 = the zip */
	private void config(HttpExchange ex) throws IOException {
		read(ex);
		byte[] zip = resourceZip;
		if (zip == null) {
			ex.sendResponseHeaders(204, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, zip.length);
		OutputStream os = ex.getResponseBody();
		os.write(zip);
		os.close();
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
		ex.getResponseHeaders().set("Body-Sign", sign == null ? "" : sign);
		byte[] data = (tamper ? json + " " : json).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}
}
