// Part of the mall server stand-in: the AppLogin controller (sign-in with account and password, or with WeChat).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.Map;

class AppLogin extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "checkLoginName":
			return checkLoginName(store, p);
		case "checkLogin":
			return checkLogin(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 帐号登录: 用户名或手机号, 密码按 App 提交的明文比对。 */
	private Object checkLoginName(Store store, Map<String, String> p) {
		if (missing(p, "username", "password") != null) {
			return Json.fail("用户名和密码不能为空");
		}
		Map<String, String> user = Users.find(store, "username", p.get("username"));
		if (user == null) {
			user = Users.find(store, "mobile", p.get("username"));
		}
		if (user == null || !p.get("password").equals(Users.get(user, "password"))) {
			return Json.fail("用户名或密码错误");
		}
		return Json.ok(login(user, "0"));
	}

	/** 微信登录: 按 unionid 找用户, 没有时以微信资料注册新用户 (isnewuser 1)。 */
	private Object checkLogin(Store store, Map<String, String> p) {
		if (missing(p, "unionid") != null) {
			return Json.fail("微信授权信息不全");
		}
		Map<String, String> user = Users.find(store, "unionid", p.get("unionid"));
		String isnewuser = "0";
		if (user == null) {
			user = Users.add(store);
			user.put("username", "wx_" + user.get("id"));
			user.put("unionid", p.get("unionid"));
			user.put("nickname", p.getOrDefault("nicheng", ""));
			user.put("facepicurl", p.getOrDefault("headimgurl", ""));
			isnewuser = "1";
		}
		return Json.ok(login(user, isnewuser));
	}

	/** The user as JsonParser.checkLogin reads it. */
	private static Map<String, Object> login(Map<String, String> user, String isnewuser) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", user.get("id"));
		data.put("username", Users.get(user, "username"));
		data.put("mobile", Users.get(user, "mobile"));
		data.put("password", Users.get(user, "password"));
		data.put("unionid", Users.get(user, "unionid"));
		data.put("actapp", "1");
		data.put("actweb", "1");
		data.put("ylmjindou", Users.get(user, "ylmjindou"));
		data.put("musicopen", Users.get(user, "musicopen").isEmpty() ? "1" : user.get("musicopen"));
		data.put("isnewuser", isnewuser);
		return data;
	}
}
