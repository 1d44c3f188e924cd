// Stand-in for the GamePlus ("G家") account, config and pay server (Config.DOMAIN / Config.WEB_DOMAIN).
// Speaks the SDK's envelope {code,msg,data}, RSA handshake, per-session 3DES and MD5 signing; token and sign
// travel in the "token"/"sign" request headers (or the query). Pay status answers unpaid unless setPaid(true).
package com.nornetia.gameplus.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class GamePlusServer {

	/** 一个请求：路径、查询参数、（解密后的）表单参数、会话 */
	public static class Request {
		public String path;
		public Map<String, String> query = new TreeMap<String, String>();
		public Map<String, String> params = new TreeMap<String, String>();
		public String body = "";
		public Session session;
	}

	/** 处理一个路径，返回完整的应答 JSON */
	public interface Route {
		String handle(Request req) throws Exception;
	}

	public static class Session {
		public String key;
		public String deviceid;
		public String userid = "";
	}

	static class User {
		String userid, phone, password;
		boolean needActivation;
		List<JSONObject> subAccs = new ArrayList<JSONObject>();
	}

	/** 3DES 加密的路径（请求体或 cipher 参数都用会话密钥） */
	private static final Set<String> ENCRYPTED = new HashSet<String>(java.util.Arrays.asList("/v1/account/login",
			"/v1/account/loopsmsup", "/v1/account/thirdlogin", "/v1/account/subAccLogin", "/v1/account/guestLogin",
			"/v1/account/guestUpgrade", "/v1/account/querySubAcc", "/v1/account/addSubAcc", "/v1/account/register",
			"/v1/account/loginauto", "/v1/basic/smssend", "/v1/account/sendcaptcha", "/v1/account/resetpasswdlogin",
			"/v1/account/logout", "/v1/open/getticket", "/v1/gchannel/basic/getGameChannelClientCfg", "/v1/pay/entrance"));

	private final HttpServer server;
	private final KeyPair rsa;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final Map<String, User> usersByPhone = new ConcurrentHashMap<String, User>();
	private final Map<String, User> usersById = new ConcurrentHashMap<String, User>();
	private final Map<String, String> autokeys = new ConcurrentHashMap<String, String>();
	private final Map<String, String> guests = new ConcurrentHashMap<String, String>();
	private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	private final Map<String, String> uplinks = new ConcurrentHashMap<String, String>();
	private final Map<String, String> thirdBindings = new ConcurrentHashMap<String, String>();
	private final Set<String> activationCodes = Collections.synchronizedSet(new HashSet<String>());
	private final Map<String, String> channelConfigs = new ConcurrentHashMap<String, String>();
	/** 服务器记下的请求：激活设备、崩溃报告、登录区服、支付订单、注销 */
	public final List<String> activations = Collections.synchronizedList(new ArrayList<String>());
	public final List<Map<String, String>> crashReports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> loginAreas = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> logouts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** 商品表：productId、名称、价格（元）、收银台的计费点 waresid（GHome 下单时按它回答） */
	public static final String[][] PRODUCTS = { { "p0001", "元宝", "6", "1" }, { "zuanshi_6", "钻石", "6", "2" } };
	private volatile boolean paid;
	private int nextId = 10000;

	public GamePlusServer(int port) throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		rsa = g.generateKeyPair();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) {
				serve(ex);
			}
		});
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		installRoutes();
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 其他模块（如 GHome）在同一服务器上加自己的路径 */
	public void addRoute(String path, Route route) {
		routes.put(path, route);
	}

	/** 只给测试用：让支付状态答已支付 */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** 短信网关：发到这个手机号的最近一条验证码 */
	public String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** 短信上行：设备用这个手机号发了一键登录短信 */
	public void smsUp(String deviceid, String phone) {
		uplinks.put(deviceid, phone);
	}

	/** 运营后台：发一个激活码 */
	public String issueActivationCode() {
		String code = "A" + (100000 + random.nextInt(900000));
		activationCodes.add(code);
		return code;
	}

	/** 运营后台：该手机号的账号登录后须先激活 */
	public void requireActivation(String phone) {
		User u = usersByPhone.get(phone);
		if (u != null) u.needActivation = true;
	}

	/** 运营后台：渠道的客户端配置（JSON） */
	public void setChannelConfig(String channelCode, String json) {
		channelConfigs.put(channelCode, json);
	}

	/** 渠道第三方账号（GHome 的 /v1/gchannel/third/account/user）对应的 GamePlus 用户 id，没有则建一个；返回该用户是否须先激活 */
	public synchronized String[] thirdUser(String bind, boolean needActivation) {
		String userid = thirdBindings.get(bind);
		if (userid == null) {
			userid = createUser("", randomHex(8)).userid;
			thirdBindings.put(bind, userid);
		}
		User u = usersById.get(userid);
		if (needActivation) u.needActivation = true;
		return new String[] { userid, u.needActivation ? "1" : "0" };
	}

	public Session sessionOfToken(String token) {
		return sessions.get(token);
	}

	// ------------------------------------------------------------------ 协议

	public static String ok(String data) throws Exception {
		return new JSONObject().put("code", "0").put("msg", "").put("data", data).toString();
	}

	public static String err(String code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg).put("data", "").toString();
	}

	public static String des3(String text, String key, boolean encrypt) throws Exception {
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
		if (encrypt) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes("UTF-8")));
		return new String(c.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
	}

	public static String md5(String s) throws Exception {
		return md5Bytes(s.getBytes("UTF-8"));
	}

	public static String md5Bytes(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	/** 签名：MD5((按键名排序的 k=v&... + 密钥).toLowerCase()).toUpperCase() */
	public static String sign(Map<String, String> params, String key) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		return md5((sb.toString() + key).toLowerCase()).toUpperCase();
	}

	public static Map<String, String> parseForm(String s) throws Exception {
		Map<String, String> m = new TreeMap<String, String>();
		if (s == null) return m;
		for (String kv : s.split("&")) {
			if (kv.length() == 0) continue;
			int i = kv.indexOf('=');
			m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	private void serve(HttpExchange ex) {
		String reply;
		int status = 200;
		String type = "application/json; charset=utf-8";
		try {
			Request req = new Request();
			req.path = ex.getRequestURI().getPath();
			req.query = parseForm(ex.getRequestURI().getRawQuery());
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
			req.body = buf.toString("UTF-8");
			String token = ex.getRequestHeaders().getFirst("token");
			if (token == null || token.length() == 0) token = req.query.get("token");
			req.session = token == null ? null : sessions.get(token);
			Route route = routes.get(req.path);
			if (route == null) {
				status = 404;
				reply = "not found";
			} else if (ENCRYPTED.contains(req.path)) {
				String cipher = req.query.containsKey("cipher") ? req.query.get("cipher") : req.body;
				String signHeader = ex.getRequestHeaders().getFirst("sign");
				String sign = req.query.containsKey("sign") ? req.query.get("sign") : signHeader;
				if (req.session == null) {
					reply = err("18", "token无效，请重新握手");
				} else {
					req.params = parseForm(des3(cipher, req.session.key, false));
					if (!sign(req.params, req.session.key).equals(sign)) {
						reply = err("17", "签名错误");
					} else {
						reply = route.handle(req);
					}
				}
			} else {
				req.params = parseForm(req.body);
				reply = route.handle(req);
			}
			if (reply.startsWith("<")) type = "text/html; charset=utf-8";
		} catch (Exception e) {
			status = 500;
			reply = "error: " + e;
		}
		try {
			byte[] out = reply.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			// 客户端已断开
		}
	}

	// ------------------------------------------------------------------ 业务

	private String newId() {
		synchronized (this) {
			return String.valueOf(nextId++);
		}
	}

	private String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	private String code() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	/** 登录应答：新的 autokey 与 ticket，3DES 加密 */
	private String loginReply(Request req, String userid, String guestId) throws Exception {
		String autokey = randomHex(16);
		autokeys.put(autokey, userid.length() > 0 ? userid : "guest:" + guestId);
		req.session.userid = userid.length() > 0 ? userid : guestId;
		User u = usersById.get(userid);
		JSONObject o = new JSONObject().put("result", "0").put("message", "").put("autokey", autokey)
				.put("ticket", randomHex(12)).put("activation", u != null && u.needActivation ? "1" : "0");
		if (u != null) o.put("userid", u.userid).put("phone", u.phone);
		if (guestId != null) o.put("guestId", guestId);
		return ok(des3(o.toString(), req.session.key, true));
	}

	private String failReply(Request req, String message) throws Exception {
		return ok(des3(new JSONObject().put("result", "1").put("message", message).toString(), req.session.key, true));
	}

	private User createUser(String phone, String password) {
		User u = new User();
		u.userid = newId();
		u.phone = phone;
		u.password = password;
		usersByPhone.put(phone, u);
		usersById.put(u.userid, u);
		return u;
	}

	private String subAccs(Request req, User u) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject s : u.subAccs) a.put(s);
		return ok(des3(new JSONObject().put("subAccs", a).toString(), req.session.key, true));
	}

	private JSONObject subAcc(String subId, String name, int type) throws Exception {
		return new JSONObject().put("subId", subId).put("subname", name).put("type", type);
	}

	private boolean checkCode(Map<String, String> p) {
		String expected = smsCodes.get(p.get("phone"));
		return expected != null && expected.equals(p.get("code"));
	}

	private void installRoutes() {
		addRoute("/v1/basic/publickey", new Route() {
			public String handle(Request req) throws Exception {
				return ok(new JSONObject().put("key", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded())).toString());
			}
		});
		addRoute("/v1/basic/handshake", new Route() {
			public String handle(Request req) throws Exception {
				Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
				Map<String, String> p = parseForm(new String(c.doFinal(Base64.getDecoder().decode(req.body.trim())), "UTF-8"));
				String key = p.get("randkey");
				if (key == null || key.length() != 24) return err("2", "握手参数错误");
				Session s = new Session();
				s.key = key;
				s.deviceid = p.get("deviceid");
				String token = randomHex(16);
				sessions.put(token, s);
				return ok(des3(new JSONObject().put("token", token).toString(), key, true));
			}
		});
		addRoute("/v1/basic/checktoken", new Route() {
			public String handle(Request req) throws Exception {
				return ok(new JSONObject().put("status", req.session != null ? "1" : "0").toString());
			}
		});
		addRoute("/v1/account/active", new Route() {
			public String handle(Request req) throws Exception {
				new JSONObject(req.params.get("data"));
				activations.add(req.params.get("deviceid"));
				return ok("{}");
			}
		});
		addRoute("/v1/account/status", new Route() {
			public String handle(Request req) throws Exception {
				return ok(new JSONObject().put("status", usersByPhone.containsKey(req.params.get("phone")) ? "1" : "0").toString());
			}
		});
		Route sendCode = new Route() {
			public String handle(Request req) throws Exception {
				String phone = req.params.get("phone");
				if (phone == null || phone.length() == 0) return err("3", "手机号不能为空");
				smsCodes.put(phone, code());
				return ok("{}");
			}
		};
		addRoute("/v1/basic/smssend", sendCode);
		addRoute("/v1/account/sendcaptcha", sendCode);
		addRoute("/v1/account/register", new Route() {
			public String handle(Request req) throws Exception {
				Map<String, String> p = req.params;
				if (usersByPhone.containsKey(p.get("phone"))) return err("4", "该手机号已注册");
				if (!checkCode(p)) return err("5", "验证码错误");
				smsCodes.remove(p.get("phone"));
				return loginReply(req, createUser(p.get("phone"), p.get("password")).userid, null);
			}
		});
		addRoute("/v1/account/resetpasswdlogin", new Route() {
			public String handle(Request req) throws Exception {
				User u = usersByPhone.get(req.params.get("phone"));
				if (u == null) return err("6", "该手机号未注册");
				if (!checkCode(req.params)) return err("5", "验证码错误");
				smsCodes.remove(u.phone);
				u.password = req.params.get("password");
				return loginReply(req, u.userid, null);
			}
		});
		addRoute("/v1/account/login", new Route() {
			public String handle(Request req) throws Exception {
				User u = usersByPhone.get(req.params.get("phone"));
				if (u == null || !u.password.equals(req.params.get("password"))) return err("7", "手机号或密码错误");
				return loginReply(req, u.userid, null);
			}
		});
		addRoute("/v1/account/loginauto", new Route() {
			public String handle(Request req) throws Exception {
				String who = autokeys.get("" + req.params.get("autokey"));
				if (who == null) return failReply(req, "登录已失效，请重新登录");
				return who.startsWith("guest:") ? loginReply(req, "", who.substring(6)) : loginReply(req, who, null);
			}
		});
		addRoute("/v1/account/loopsmsup", new Route() {
			public String handle(Request req) throws Exception {
				String phone = uplinks.remove("" + req.params.get("deviceid"));
				if (phone == null) return failReply(req, "尚未收到短信");
				User u = usersByPhone.get(phone);
				return loginReply(req, (u != null ? u : createUser(phone, randomHex(8))).userid, null);
			}
		});
		addRoute("/v1/account/thirdlogin", new Route() {
			public String handle(Request req) throws Exception {
				String bind = req.params.get("thirdType") + ":" + req.params.get("thirdTicket");
				String userid = thirdBindings.get(bind);
				if (userid == null) {
					userid = createUser("", randomHex(8)).userid;
					thirdBindings.put(bind, userid);
				}
				return loginReply(req, userid, null);
			}
		});
		addRoute("/v1/account/guestLogin", new Route() {
			public String handle(Request req) throws Exception {
				String device = req.params.get("deviceid");
				String guestId = guests.get(device);
				if (guestId == null) {
					guestId = "G" + newId();
					guests.put(device, guestId);
				}
				return loginReply(req, "", guestId);
			}
		});
		addRoute("/v1/account/querySubAcc", new Route() {
			public String handle(Request req) throws Exception {
				User u = usersById.get("" + req.params.get("userId"));
				return u == null ? err("8", "用户不存在") : subAccs(req, u);
			}
		});
		addRoute("/v1/account/addSubAcc", new Route() {
			public String handle(Request req) throws Exception {
				User u = usersById.get("" + req.params.get("userId"));
				if (u == null) return err("8", "用户不存在");
				u.subAccs.add(subAcc("S" + newId(), req.params.get("subName"), 2));
				return subAccs(req, u);
			}
		});
		addRoute("/v1/account/guestUpgrade", new Route() {
			public String handle(Request req) throws Exception {
				User u = usersById.get("" + req.params.get("userId"));
				if (u == null) return err("8", "用户不存在");
				if (!guests.containsValue("" + req.params.get("subId"))) return err("9", "游客账号不存在");
				u.subAccs.add(subAcc(req.params.get("subId"), req.params.get("subName"), 2));
				return subAccs(req, u);
			}
		});
		addRoute("/v1/account/subAccLogin", new Route() {
			public String handle(Request req) throws Exception {
				User u = usersById.get("" + req.params.get("userId"));
				if (u == null) return err("8", "用户不存在");
				for (JSONObject s : u.subAccs) {
					if (s.getString("subId").equals(req.params.get("subId"))) return loginReply(req, u.userid, null);
				}
				return err("10", "子账号不存在");
			}
		});
		addRoute("/v1/account/activate/check", new Route() {
			public String handle(Request req) throws Exception {
				String mid = req.params.get("mid");
				User u = mid != null ? usersById.get(mid) : usersByPhone.get("" + req.params.get("phone"));
				if (u == null) return err("8", "用户不存在");
				if (!activationCodes.remove("" + req.params.get("activation"))) return err("11", "激活码无效");
				u.needActivation = false;
				return ok(new JSONObject().put("result", "0").put("message", "激活成功").toString());
			}
		});
		addRoute("/v1/account/logout", new Route() {
			public String handle(Request req) throws Exception {
				autokeys.remove("" + req.params.get("autokey"));
				logouts.add(req.params);
				return ok("{}");
			}
		});
		addRoute("/v1/basic/countrycode", new Route() {
			public String handle(Request req) throws Exception {
				JSONArray a = new JSONArray();
				String[][] codes = { { "中国", "86", "热" }, { "中国香港", "852", "热" }, { "美国", "1", "M" }, { "日本", "81", "R" } };
				for (String[] c : codes) a.put(new JSONObject().put("country", c[0]).put("code", c[1]).put("category", c[2]));
				return ok(a.toString());
			}
		});
		addRoute("/v1/account/snda/status", new Route() {
			public String handle(Request req) throws Exception {
				return ok(new JSONObject().put("status", "0").toString());
			}
		});
		addRoute("/v1/open/getticket", new Route() {
			public String handle(Request req) throws Exception {
				if (req.session.userid.length() == 0) return err("12", "请先登录");
				String ticket = randomHex(16);
				String inner = new JSONObject().put("ticket", ticket).put("appid", req.params.get("appid")).toString();
				return ok(des3(new JSONObject().put("data", inner).toString(), req.session.key, true));
			}
		});
		addRoute("/v1/gchannel/basic/getGameChannelClientCfg", new Route() {
			public String handle(Request req) throws Exception {
				String cfg = channelConfigs.get("" + req.query.get("channelCode"));
				if (cfg == null) return err("13", "渠道不存在");
				return ok(new JSONObject().put("clientConfigJson", des3(cfg, req.session.key, true)).toString());
			}
		});
		addRoute("/v1/basic/getPackageUrl", new Route() {
			public String handle(Request req) throws Exception {
				return ok(url() + "/package/game-" + req.query.get("gameVersion") + ".apk");
			}
		});
		addRoute("/v1/basic/getAreaList", new Route() {
			public String handle(Request req) throws Exception {
				return ok(new JSONArray().put(new JSONObject().put("areaId", "1").put("name", "一区")).toString());
			}
		});
		addRoute("/v1/basic/getProductList", new Route() {
			public String handle(Request req) throws Exception {
				JSONArray a = new JSONArray();
				for (String[] p : PRODUCTS) a.put(new JSONObject().put("productId", p[0]).put("name", p[1]).put("price", p[2]));
				return ok(a.toString());
			}
		});
		addRoute("/v1/basic/loginarea", new Route() {
			public String handle(Request req) throws Exception {
				loginAreas.add(req.params);
				return ok("{}");
			}
		});
		addRoute("/v1/basic/game/error", new Route() {
			public String handle(Request req) throws Exception {
				crashReports.add(req.params);
				return ok("{}");
			}
		});
		addRoute("/v1/pay/entrance", new Route() {
			public String handle(Request req) throws Exception {
				orders.add(req.params);
				return "<html><head><meta charset=\"utf-8\"></head><body>订单 " + req.params.get("orderid")
						+ "<script>window.gameplus.closeWindow();</script></body></html>";
			}
		});
		addRoute("/v1/pay/status", new Route() {
			public String handle(Request req) throws Exception {
				if (req.session == null) return err("18", "token无效");
				return ok(new JSONObject().put("result", paid ? "0" : "1").put("message", paid ? "支付成功" : "尚未支付").toString());
			}
		});
	}
}
