// Part of the mall server stand-in: the UserSet controller (the user's settings).
package com.velrorel.wsh.mall.server;

import java.util.Map;

class UserSet extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> user = Users.find(store, "id", p.get("userid"));
		if (user == null) {
			return Json.fail("请先登录");
		}
		switch (action) {
		case "SetMsg":
			if (!"1".equals(p.get("sendtype")) && !"2".equals(p.get("sendtype"))) {
				return Json.fail("接收方式不正确");
			}
			user.put("sendtype", p.get("sendtype"));
			return Json.ok("");
		default:
			return Json.fail("未知操作: " + action);
		}
	}
}
