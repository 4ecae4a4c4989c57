/*
 * Stand-in for the SDK's server (the game's sign-in and billing server, not part of this project).
 * It runs on a loopback port chosen at start, keeps its accounts, sessions and orders in memory, and
 * answers the SDK's form posts in the JSON that JSONParse reads. It prints each SMS code instead of
 * sending it, and, as a billing stand-in, never reports an order as paid.
 */
package com.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SdkServer implements HttpHandler {

	private final HttpServer server;
	/** The game this server serves: init refuses any other app id. */
	private final String appId;
	private final Random random = new Random();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> uids = new HashMap<String, String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	/** Session id to the user logged in with it ("" before a login). */
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();

	public SdkServer(int appId) throws IOException {
		this.appId = String.valueOf(appId);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parse(read(exchange.getRequestBody()));
		if (exchange.getRequestURI().getRawQuery() != null) {
			form.putAll(parse(exchange.getRequestURI().getRawQuery()));
		}
		try {
			if (path.startsWith("/Api/")) {
				reply(exchange, "application/json", answer(path, form).toString());
			} else {
				reply(exchange, "text/html", page(path, form));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private JSONObject answer(String path, Map<String, String> form) throws JSONException {
		String sessid = value(form, "sessid");
		if (path.equals("/Api/Common/SdkInit")) {
			if (!appId.equals(value(form, "appid"))) {
				return result(false, "游戏不存在");
			}
			String session = token();
			sessions.put(session, "");
			return result(true, "初始化成功").put("data", new JSONObject().put("token", token())
					.put("sessid", session).put("qq", "123456789").put("phone", "400-123-4567")
					.put("fpwd", url() + "/fpwd"));
		} else if (path.equals("/Api/Common/RequestSMS")) {
			String mobile = value(form, "mobile");
			if (mobile.isEmpty()) {
				return result(false, "手机号不能为空");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(mobile, code);
			System.out.println("SMS " + mobile + ": " + code);
			return result(true, "验证码已发送");
		} else if (path.equals("/Api/Common/Register")) {
			return register(sessid, value(form, "uname"), value(form, "password"),
					value(form, "verifycode"), value(form, "visitor"));
		} else if (path.equals("/Api/Common/Login")) {
			String uname = value(form, "uname");
			if (!passwords.containsKey(uname) || !passwords.get(uname).equals(value(form, "password"))) {
				return result(false, "账号或密码错误");
			}
			return login(sessid, uname, "登录成功");
		} else if (path.equals("/Api/Common/ResetPwd")) {
			String mobile = value(form, "mobile");
			if (!passwords.containsKey(mobile)) {
				return result(false, "该手机号未注册");
			}
			if (!value(form, "verifycode").equals(codes.get(mobile))) {
				return result(false, "验证码错误");
			}
			passwords.put(mobile, value(form, "password"));
			return result(true, "密码已重置");
		} else if (path.equals("/Api/Member/GetPay")) {
			JSONArray paylist = new JSONArray()
					.put(new JSONObject().put("payname", "支付宝").put("paychar", "alipaywap").put("overdrawn", 0))
					.put(new JSONObject().put("payname", "微信").put("paychar", "wechat").put("overdrawn", 0));
			return result(true, "").put("data", new JSONObject().put("glod", 10).put("money", 1)
					.put("rate", 10).put("paylist", paylist));
		} else if (path.equals("/Api/Member/CenterToPay")) {
			if (value(form, "amount").isEmpty()) {
				return result(false, "金额不能为空");
			}
			Map<String, String> order = new HashMap<String, String>(form);
			order.put("user", value(sessions, sessid));
			orders.add(order);
			return result(true, "订单已提交").put("data", new JSONObject()
					.put("PayUrl", url() + "/pay?billno=" + value(form, "billno")).put("Billno", value(form, "billno")));
		} else if (path.equals("/Api/Member/Loginout")) {
			if (sessions.remove(sessid) == null) {
				return result(false, "会话已结束");
			}
			return result(true, "注销成功");
		}
		return result(false, "未知的请求 " + path);
	}

	/**
	 * A guest (visitor "1") gets a made name and password; a phone with the code sent to it gets the code
	 * as its password; otherwise the name and password sent.
	 */
	private JSONObject register(String sessid, String uname, String password, String verifycode,
			String visitor) throws JSONException {
		if (visitor.equals("1")) {
			uname = "guest" + (10000 + uids.size());
			password = String.valueOf(100000 + random.nextInt(900000));
		} else if (!verifycode.isEmpty()) {
			if (!verifycode.equals(codes.get(uname))) {
				return result(false, "验证码错误");
			}
			password = verifycode;
		}
		if (uname.isEmpty() || password.isEmpty()) {
			return result(false, "账号和密码不能为空");
		}
		if (passwords.containsKey(uname)) {
			return result(false, "该账号已被注册");
		}
		passwords.put(uname, password);
		uids.put(uname, String.valueOf(10000 + uids.size()));
		return login(sessid, uname, "注册成功");
	}

	private JSONObject login(String sessid, String uname, String msg) throws JSONException {
		sessions.put(sessid, uname);
		String uid = uids.get(uname);
		return result(true, msg).put("data", new JSONObject().put("gametoken", token())
				.put("time", String.valueOf(System.currentTimeMillis() / 1000)).put("uid", uid)
				.put("userurl", url() + "/user?uid=" + uid).put("orderurl", url() + "/orders?uid=" + uid)
				.put("msgname", uname).put("msgpwd", passwords.get(uname)));
	}

	private String page(String path, Map<String, String> query) {
		StringBuilder body = new StringBuilder();
		if (path.equals("/pay")) {
			body.append("<h3>订单 ").append(value(query, "billno")).append("</h3><p>未支付</p>");
		} else if (path.equals("/user") || path.equals("/orders")) {
			String user = "";
			for (Map.Entry<String, String> entry : uids.entrySet()) {
				if (entry.getValue().equals(value(query, "uid"))) {
					user = entry.getKey();
				}
			}
			body.append("<h3>").append(user).append("</h3>");
			for (Map<String, String> order : orders) {
				if (path.equals("/orders") && !user.isEmpty() && user.equals(order.get("user"))) {
					body.append("<p>").append(value(order, "billno")).append(" ").append(value(order, "amount"))
							.append("元 ").append(value(order, "serverid")).append(" ")
							.append(value(order, "rolename")).append(" Lv").append(value(order, "rolelevel"))
							.append(" 未支付</p>");
				}
			}
		} else if (path.equals("/fpwd")) {
			body.append("<h3>找回密码</h3><p>客服电话:400-123-4567</p>");
		}
		return "<html><meta charset=\"utf-8\"><body>" + body + "</body></html>";
	}

	private static JSONObject result(boolean result, String msg) throws JSONException {
		return new JSONObject().put("result", result).put("msg", msg);
	}

	private String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private static String value(Map<String, String> map, String key) {
		String value = map.get(key);
		return value == null ? "" : value;
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void reply(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
