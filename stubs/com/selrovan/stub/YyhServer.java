/*
 * Stand-in for the AppChina (YYH) account server that com.selrovan.usersdk.RequestManager and
 * ActiveApi talk to (property "yyh.server"), plus the Weibo/QQ/Renren authorization step
 * (oauth/<platform>). A small in-memory server on 127.0.0.1: users, tickets, captchas,
 * activities, notices and featured apps. Captchas are not sent by SMS: captchaFor() reads them.
 */
package com.selrovan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class YyhServer {

	static class User {
		int id;
		String name;
		String password;
		String phone;
	}

	private final HttpServer http;
	private final Random random = new Random();
	private final Map<String, User> users = new HashMap<>();
	private final Map<String, User> tickets = new HashMap<>();
	private final Map<String, String> captchas = new HashMap<>();
	private final List<JSONObject> actives = new ArrayList<>();
	private final List<JSONObject> notices = new ArrayList<>();
	private final List<JSONObject> apps = new ArrayList<>();

	/** Starts on 127.0.0.1; port 0 picks a free one. */
	public YyhServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Runs the server alone: args[0] is the port (default 0); prints the value for -Dyyh.server. */
	public static void main(String[] args) throws IOException {
		System.out.println(new YyhServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Adds an account; password as the client sends it (SdkStore.encode). */
	public synchronized void addUser(String name, String password, String phone) {
		create(name, password).phone = phone;
	}

	public synchronized int userCount() {
		return users.size();
	}

	public synchronized String captchaFor(String target) {
		return captchas.get(target);
	}

	public synchronized String phoneOf(String userName) {
		return users.get(userName).phone;
	}

	public synchronized void addActive(String title, String url) throws JSONException {
		actives.add(new JSONObject().put("title", title).put("url", url));
	}

	public synchronized void addNotice(String kind, String title, String content, String more, String detail)
			throws JSONException {
		notices.add(new JSONObject().put("kind", kind).put("title", title).put("content", content)
				.put("more", more).put("detail", detail));
	}

	public synchronized void addApp(String name, String downloadUrl) throws JSONException {
		apps.add(new JSONObject().put("name", name).put("downloadUrl", downloadUrl));
	}

	private void handle(HttpExchange ex) throws IOException {
		String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String reply;
		try {
			synchronized (this) {
				reply = answer(ex.getRequestURI().getPath().substring(1), p).toString();
			}
		} catch (JSONException e) {
			reply = "{\"status\":500,\"message\":\"" + e.getMessage() + "\"}";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JSONObject status(int status, String message) throws JSONException {
		return new JSONObject().put("status", status).put("message", message);
	}

	private JSONObject loggedIn(User u) throws JSONException {
		String ticket = UUID.randomUUID().toString();
		tickets.put(ticket, u);
		return status(0, "").put("ticket", ticket).put("user_id", u.id).put("user_name", u.name)
				.put("phone", u.phone == null ? "" : u.phone);
	}

	private User create(String name, String password) {
		User u = new User();
		u.id = 1000 + users.size();
		u.name = name;
		u.password = password;
		users.put(name, u);
		return u;
	}

	private String newCode(String target) {
		String code = String.format("%06d", random.nextInt(1000000));
		captchas.put(target, code);
		return code;
	}

	private JSONObject answer(String path, Map<String, String> p) throws JSONException {
		String name = p.get("user_name");
		User user = name == null ? null : users.get(name);
		switch (path) {
		case "sign":
			return "0".equals(p.get("appid")) ? status(1, "appid无效") : status(0, "");
		case "register":
			if (user != null) {
				return status(1, "用户名已存在");
			}
			return loggedIn(create(name, p.get("password")));
		case "login":
			if (user == null || !user.password.equals(p.get("password"))) {
				return status(2, "用户名或密码错误");
			}
			return loggedIn(user);
		case "quick": {
			String password = Base64.getEncoder().encodeToString(String.valueOf(100000 + random.nextInt(900000)).getBytes());
			User u = create("yyh" + (10000 + users.size()), password);
			return loggedIn(u).put("password", password);
		}
		case "login/token": {
			User u = tickets.remove(p.get("token"));
			return u == null ? status(3, "登录已过期, 请重新登录") : loggedIn(u);
		}
		case "login/third": {
			String key = p.get("platform") + ":" + p.get("open_id");
			User u = users.get(key);
			if (!p.get("token").equals(captchas.get(key))) {
				return status(4, "授权无效");
			}
			return loggedIn(u != null ? u : create(key, ""));
		}
		case "oauth/weibo":
		case "oauth/qq":
		case "oauth/renren": {
			String openId = String.valueOf(random.nextInt(1000000));
			String token = newCode(path.substring(6) + ":" + openId);
			return status(0, "").put("open_id", openId).put("token", token);
		}
		case "captcha":
			newCode(p.get("target"));
			return status(0, "");
		case "bindphone": {
			User u = tickets.get(p.get("ticket"));
			if (u == null || !p.get("code").equals(captchas.get(p.get("phone")))) {
				return status(5, "验证码错误");
			}
			u.phone = p.get("phone");
			return status(0, "");
		}
		case "checkaccount":
			if (user == null) {
				return status(6, "账号不存在");
			}
			if (user.phone == null) {
				return status(7, "该账号未绑定手机, 无法找回密码");
			}
			return status(0, "").put("phone", user.phone);
		case "resetpassword":
			if (user == null || user.phone == null || !p.get("code").equals(captchas.get(user.phone))) {
				return status(5, "验证码错误");
			}
			user.password = p.get("password");
			captchas.remove(user.phone);
			return status(0, "");
		case "actives": {
			int start = Integer.parseInt(p.get("start"));
			int end = Math.min(actives.size(), start + Integer.parseInt(p.get("count")));
			JSONArray items = new JSONArray();
			for (int i = start; i < end; i++) {
				items.put(actives.get(i));
			}
			return status(0, "").put("end", end - 1).put("size", actives.size()).put("actives", items);
		}
		case "notices": {
			JSONArray items = new JSONArray();
			for (JSONObject n : notices) {
				if (p.get("kind").isEmpty() || p.get("kind").equals(n.getString("kind"))) {
					items.put(n);
				}
			}
			return status(0, "").put("notices", items);
		}
		case "apps":
			return status(0, "").put("apps", new JSONArray(apps));
		default:
			return status(404, "未知请求 " + path);
		}
	}
}
