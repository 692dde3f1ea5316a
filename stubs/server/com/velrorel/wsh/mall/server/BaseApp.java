// Part of the mall server stand-in: the BaseApp controller (the web root, cities and areas, error logs).
package com.velrorel.wsh.mall.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BaseApp extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getServerUrl":
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("user", store.table("app").get(0).get("webroot"));
			return Json.ok(data);
		case "getHotCity":
			return getHotCity(store);
		case "getArea":
			return getArea(store, p);
		case "appErrorLog":
			return appErrorLog(store, p);
		case "getGLUrl":
			return getGLUrl(store);
		case "getSmsRelog":
			return getSmsRelog(store, p);
		case "checkSmsRelog":
			return checkSmsRelog(store, p);
		case "setUserPWForMobile":
			return setUserPWForMobile(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 热门城市。 */
	private Object getHotCity(Store store) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> city : store.where("city", "ishot", "1")) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("cityid", city.get("cityid"));
			item.put("cityname", city.get("cityname"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 城市及其区县 areas; provinceid、cityid 为空时不筛选。 */
	private Object getArea(Store store, Map<String, String> p) {
		String provinceid = missing(p, "provinceid") == null ? p.get("provinceid") : null;
		String cityid = missing(p, "cityid") == null ? p.get("cityid") : null;
		List<Object> data = new ArrayList<>();
		for (Map<String, String> city : store.where("city", "provinceid", provinceid)) {
			if (cityid != null && !cityid.equals(city.get("cityid"))) {
				continue;
			}
			List<Object> areas = new ArrayList<>();
			for (Map<String, String> area : store.where("area", "cityid", city.get("cityid"))) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("areaid", area.get("areaid"));
				item.put("areaname", area.get("areaname"));
				areas.add(item);
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("cityid", city.get("cityid"));
			item.put("cityname", city.get("cityname"));
			item.put("provinceid", city.get("provinceid"));
			item.put("areas", areas);
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 记下 App 提交的错误日志。 */
	private Object appErrorLog(Store store, Map<String, String> p) {
		if (missing(p, "msg") != null) {
			return Json.fail("日志内容不能为空");
		}
		List<Map<String, String>> log = store.table("errorlog");
		Map<String, String> row = new LinkedHashMap<>();
		row.put("id", String.valueOf(log.size() + 1));
		row.put("uuid", p.getOrDefault("uuid", ""));
		row.put("msg", p.get("msg"));
		row.put("time", LocalDateTime.now().withNano(0).toString());
		log.add(row);
		return Json.ok("");
	}

	/** 攻略页面的网址: 站点根加各页的 path。 */
	private Object getGLUrl(Store store) {
		Map<String, Object> data = new LinkedHashMap<>();
		for (Map<String, String> row : store.table("glurl")) {
			data.put(row.get("name"), store.table("app").get(0).get("webroot") + row.get("path"));
		}
		return Json.ok(data);
	}

	/** 发送短信验证码: yantype -1 找回密码须是已注册的手机, 1 注册须是没有帐号的手机。 */
	private Object getSmsRelog(Store store, Map<String, String> p) {
		String mobile = p.get("mobile");
		if (missing(p, "mobile") != null || !mobile.matches("^1[3-9]\\d{9}$")) {
			return Json.fail("请输入正确的手机号");
		}
		String yantype = p.getOrDefault("yantype", "");
		if ("-1".equals(yantype) && Users.find(store, "mobile", mobile) == null) {
			return Json.fail("该手机号尚未注册");
		}
		if ("1".equals(yantype) && (Users.find(store, "mobile", mobile) != null || Users.find(store, "username", mobile) != null)) {
			return Json.fail("该手机号已注册");
		}
		Users.sendCode(store, mobile, yantype);
		return Json.ok("");
	}

	/** 验证短信验证码。 */
	private Object checkSmsRelog(Store store, Map<String, String> p) {
		if (missing(p, "mobile", "yancode") != null) {
			return Json.fail("请输入验证码");
		}
		if (!Users.checkCode(store, p.get("mobile"), p.getOrDefault("yantype", ""), p.get("yancode"))) {
			return Json.fail("验证码错误");
		}
		return Json.ok("");
	}

	/** 凭手机验证码重设登录密码; 凭注册验证码 (yantype 1) 开以手机号为用户名的新帐号。 */
	private Object setUserPWForMobile(Store store, Map<String, String> p) {
		if (missing(p, "mobile", "yancode", "password", "password2") != null) {
			return Json.fail("参数不全");
		}
		if (!p.get("password").equals(p.get("password2"))) {
			return Json.fail("两次密码不一致");
		}
		if (!Users.checkCode(store, p.get("mobile"), null, p.get("yancode"))) {
			return Json.fail("验证码错误");
		}
		Map<String, String> user = Users.find(store, "mobile", p.get("mobile"));
		if (user == null && Users.checkCode(store, p.get("mobile"), "1", p.get("yancode"))) {
			user = Users.add(store);
			user.put("username", p.get("mobile"));
			user.put("mobile", p.get("mobile"));
		}
		if (user == null) {
			return Json.fail("该手机号尚未注册");
		}
		user.put("password", p.get("password"));
		store.table("sms").removeIf(row -> row.get("mobile").equals(p.get("mobile")));
		return Json.ok("");
	}
}
