// Part of the mall server stand-in: the UserPublic controller (the user's feedback).
package com.velrorel.wsh.mall.server;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserPublic extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "setUserAppYijian":
			return setUserAppYijian(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 意见反馈: 内容不能为空, 记下用户、联系方式与时间。 */
	private Object setUserAppYijian(Store store, Map<String, String> p) {
		if (missing(p, "content") != null) {
			return Json.fail("内容不能为空");
		}
		List<Map<String, String>> yijian = store.table("yijian");
		Map<String, String> row = new LinkedHashMap<>();
		row.put("id", String.valueOf(yijian.size() + 1));
		row.put("userid", p.getOrDefault("userid", ""));
		row.put("content", p.get("content").trim());
		row.put("weixin", p.getOrDefault("weixin", ""));
		row.put("mobile", p.getOrDefault("mobile", ""));
		row.put("time", LocalDateTime.now().withNano(0).toString());
		yijian.add(row);
		return Json.ok("");
	}
}
