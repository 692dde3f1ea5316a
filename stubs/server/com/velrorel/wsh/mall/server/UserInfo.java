// Part of the mall server stand-in: the UserInfo controller (the user's profile, passwords, mobile, agreement).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.Map;

class UserInfo extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> user = Users.find(store, "id", p.get("userid"));
		if (user == null) {
			return Json.fail("用户不存在, 请重新登录");
		}
		switch (action) {
		case "getUserInfo":
			return getUserInfo(store, user);
		case "getUserAgreement":
			return getUserAgreement(store, user);
		case "setUserAgreement":
			return setUserAgreement(user);
		case "setUserMobile":
			return setUserMobile(store, user, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 个人资料, 地区带名称。 */
	private Object getUserInfo(Store store, Map<String, String> user) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("facepicurl", Users.get(user, "facepicurl"));
		data.put("nicheng", Users.get(user, "nickname"));
		data.put("realname", Users.get(user, "realname"));
		data.put("sex", Users.get(user, "sex"));
		data.put("mobile", Users.get(user, "mobile"));
		data.put("agetype", Users.get(user, "agetype"));
		data.put("isagree", Users.get(user, "isagree").isEmpty() ? "0" : user.get("isagree"));
		data.put("agreedate", Users.get(user, "agreedate"));
		data.put("issetpaypwd", Users.get(user, "paypassword").isEmpty() ? "0" : "1");
		data.put("issetpw", Users.get(user, "password").isEmpty() ? "0" : "1");
		data.put("usersign", Users.get(user, "usersign"));
		Map<String, String> province = store.find("province", "provinceid", Users.get(user, "provinceid"));
		Map<String, String> city = store.find("city", "cityid", Users.get(user, "cityid"));
		Map<String, String> area = store.find("area", "areaid", Users.get(user, "areaid"));
		data.put("province", province == null ? "" : province.get("provincename"));
		data.put("provinceid", Users.get(user, "provinceid"));
		data.put("city", city == null ? "" : city.get("cityname"));
		data.put("cityid", Users.get(user, "cityid"));
		data.put("area", area == null ? "" : area.get("areaname"));
		data.put("areaid", Users.get(user, "areaid"));
		data.put("addr", Users.get(user, "addr"));
		data.put("isbank", "0");
		return Json.ok(data);
	}

	/** 用户协议: 协议页地址与是否已签署。 */
	private Object getUserAgreement(Store store, Map<String, String> user) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("contenturl", store.table("app").get(0).get("webroot") + "/agreement.html");
		data.put("isagree", Users.get(user, "isagree").isEmpty() ? "0" : user.get("isagree"));
		data.put("agreedate", Users.get(user, "agreedate"));
		return Json.ok(data);
	}

	/** 签署用户协议, agreedate 为秒数。 */
	private Object setUserAgreement(Map<String, String> user) {
		if (!"1".equals(user.get("isagree"))) {
			user.put("isagree", "1");
			user.put("agreedate", String.valueOf(System.currentTimeMillis() / 1000));
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("isagree", user.get("isagree"));
		data.put("agreedate", user.get("agreedate"));
		return Json.ok(data);
	}

	/**
	 * 手机号: newmobile 为空时绑定 mobile 并设登录密码 (mobile 的验证码); 否则把 mobile 换成 newmobile
	 * (mobile 须是用户现在的手机, 两个号码各自的验证码)。
	 */
	private Object setUserMobile(Store store, Map<String, String> user, Map<String, String> p) {
		if (missing(p, "mobile", "code") != null) {
			return Json.fail("请输入手机号和验证码");
		}
		String mobile = p.get("mobile");
		if (!Users.checkCode(store, mobile, null, p.get("code"))) {
			return Json.fail("验证码错误");
		}
		String target = mobile;
		if (missing(p, "newmobile") == null) {
			if (!mobile.equals(Users.get(user, "mobile"))) {
				return Json.fail("原手机号不正确");
			}
			target = p.get("newmobile");
			if (!Users.checkCode(store, target, null, p.getOrDefault("newcode", ""))) {
				return Json.fail("新手机验证码错误");
			}
		} else if (missing(p, "password") != null || !p.get("password").equals(p.get("repassword"))) {
			return Json.fail("两次密码不一致");
		}
		Map<String, String> other = Users.find(store, "mobile", target);
		if (other != null && other != user) {
			return Json.fail("该手机号已被其他帐号绑定");
		}
		if (missing(p, "newmobile") != null) {
			user.put("password", p.get("password"));
		}
		user.put("mobile", target);
		store.table("sms").removeIf(row -> row.get("mobile").equals(mobile) || row.get("mobile").equals(p.get("newmobile")));
		return Json.ok("");
	}
}
