// Part of the mall server stand-in: the AppVersion controller (the latest release of the app).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.Map;

class AppVersion extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getVersion":
			return getVersion(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 该客户端类型(默认 2 安卓)的最新版本; App 只在 version 大于自己的 versionCode 时提示更新。 */
	private Object getVersion(Store store, Map<String, String> p) {
		String clienttype = missing(p, "clienttype") == null ? p.get("clienttype") : "2";
		Map<String, String> release = store.find("version", "clienttype", clienttype);
		if (release == null) {
			return Json.fail("没有该客户端的版本");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("version", release.get("version"));
		data.put("vername", release.get("vername"));
		data.put("content", release.get("content"));
		data.put("downurl", release.get("downurl"));
		data.put("md5file", release.get("md5file"));
		return Json.ok(data);
	}
}
