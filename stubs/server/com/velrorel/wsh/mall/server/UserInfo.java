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
		case "editNicheng":
			return edit(user, p, "nicheng", "nickname", "昵称不能为空");
		case "editRealname":
			return edit(user, p, "realname", "realname", "真实姓名不能为空");
		case "eidtUsersign":
			return edit(user, p, "usersign", "usersign", "签名不能为空");
		case "editFace":
			return editFace(store, user, p);
		case "editSex":
			return "1".equals(p.get("sex")) || "2".equals(p.get("sex")) ? edit(user, p, "sex", "sex", "")
					: Json.fail("性别不正确");
		case "editAge":
			return edit(user, p, "agetype", "agetype", "请选择年龄");
		case "editArea":
			return editArea(store, user, p);
		case "editPassword":
			return editPassword(user, p, "oldpassword", "password", "repassword", "password", "原密码不正确");
		case "editPayPassword":
			return editPassword(user, p, "oldpaypassword", "paypassword", "repaypassword", "paypassword", "原支付密码不正确");
		case "setPayPassword":
			return setPayPassword(store, user, p);
		case "getSetInfo":
			return getSetInfo(user);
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

	/** 改一项资料: 请求的 field 存到用户的 column。 */
	private Object edit(Map<String, String> user, Map<String, String> p, String field, String column, String empty) {
		if (missing(p, field) != null) {
			return Json.fail(empty);
		}
		user.put(column, p.get(field).trim());
		return Json.ok("");
	}

	/** 头像(Base64 的图片): 存下图片, 头像是它在站点下的地址, 答这个地址。 */
	private Object editFace(Store store, Map<String, String> user, Map<String, String> p) {
		if (missing(p, "facepicurl") != null) {
			return Json.fail("头像不能为空");
		}
		user.put("facepicurl", BaseAppUser.keep(store, user.get("id"), "", p.get("facepicurl")));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("facepicurl", user.get("facepicurl"));
		return Json.ok(data);
	}

	/** 所在地区: 区县须属于该城市, 城市须属于该省。 */
	private Object editArea(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> city = store.find("city", "cityid", p.getOrDefault("cityid", ""));
		Map<String, String> area = store.find("area", "areaid", p.getOrDefault("areaid", ""));
		if (city == null || area == null || !city.get("provinceid").equals(p.get("provinceid"))
				|| !area.get("cityid").equals(city.get("cityid"))) {
			return Json.fail("请选择正确的地区");
		}
		user.put("provinceid", p.get("provinceid"));
		user.put("cityid", p.get("cityid"));
		user.put("areaid", p.get("areaid"));
		return Json.ok("");
	}

	/** 改登录密码或支付密码: 原密码须正确, 两次新密码一致。 */
	private Object editPassword(Map<String, String> user, Map<String, String> p, String old, String field, String again,
			String column, String wrong) {
		if (missing(p, old, field, again) != null) {
			return Json.fail("密码不能为空");
		}
		if (!p.get(old).equals(Users.get(user, column))) {
			return Json.fail(wrong);
		}
		if (!p.get(field).equals(p.get(again))) {
			return Json.fail("两次密码不一致");
		}
		user.put(column, p.get(field));
		return Json.ok("");
	}

	/** 凭手机验证码设支付密码, 手机须是用户绑定的。 */
	private Object setPayPassword(Store store, Map<String, String> user, Map<String, String> p) {
		if (missing(p, "mobile", "code", "paypassword", "repaypassword") != null) {
			return Json.fail("参数不全");
		}
		if (!p.get("mobile").equals(Users.get(user, "mobile"))) {
			return Json.fail("手机号与绑定的不一致");
		}
		if (!Users.checkCode(store, p.get("mobile"), null, p.get("code"))) {
			return Json.fail("验证码错误");
		}
		if (!p.get("paypassword").equals(p.get("repaypassword"))) {
			return Json.fail("两次密码不一致");
		}
		user.put("paypassword", p.get("paypassword"));
		store.table("sms").removeIf(row -> row.get("mobile").equals(p.get("mobile")));
		return Json.ok("");
	}

	/** 用户设置项: 消息接收方式 sendtype (默认 1)。 */
	private Object getSetInfo(Map<String, String> user) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("sendtype", Users.get(user, "sendtype").isEmpty() ? "1" : user.get("sendtype"));
		data.put("musicopen", Users.get(user, "musicopen"));
		data.put("startpicurl", "");
		data.put("abouturl", "");
		data.put("helpurl", "");
		data.put("userpic", Users.get(user, "facepicurl"));
		return Json.ok(data);
	}
}
