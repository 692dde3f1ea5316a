// Part of the mall server stand-in: the AppUser controller (the app's key and the user's account).
package com.velrorel.wsh.mall.server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class AppUser extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		switch (action) {
		case "getAppid":
			return getAppid(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** The sign is MD5(getAppid|year|uuid|month), month with two digits. */
	private Object getAppid(Store store, Map<String, String> p) {
		if (missing(p, "uuid", "sign") != null) {
			return Json.fail("参数错误");
		}
		LocalDate today = LocalDate.now();
		String sign = md5("getAppid|" + today.getYear() + "|" + p.get("uuid") + "|" + String.format("%02d", today.getMonthValue()));
		if (!sign.equals(p.get("sign"))) {
			return Json.fail("签名错误");
		}
		Map<String, String> app = store.table("app").get(0);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("appid", app.get("appid"));
		data.put("appkey", app.get("appkey"));
		data.put("isShowTop", "0");
		return Json.ok(data);
	}
}
