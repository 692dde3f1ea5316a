// Part of the mall server stand-in: the UserTask controller (the newcomer's tasks and how far the user got with them).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserTask extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getList":
			return getList(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 任务列表与该用户的领取、完成情况; isfinish 为 1 时只要已完成的。 */
	private Object getList(Store store, Map<String, String> p) {
		if (missing(p, "userid") != null || store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("用户不存在");
		}
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> task : store.table("task")) {
			String isget = "0", isfinish = "0";
			for (Map<String, String> mine : store.where("usertask", "taskid", task.get("listid"))) {
				if (mine.get("userid").equals(p.get("userid"))) {
					isget = mine.get("isget");
					isfinish = mine.get("isfinish");
				}
			}
			if ("1".equals(p.get("isfinish")) && !"1".equals(isfinish)) {
				continue;
			}
			Map<String, Object> item = new LinkedHashMap<>(task);
			item.put("getjindou", "1".equals(isfinish) ? task.get("ylmjindou") : "0");
			item.put("isget", isget);
			item.put("isfinish", isfinish);
			rows.add(item);
		}
		return Json.ok(Store.page(rows, p.get("pageindex"), p.get("pagesize")));
	}
}
