// Part of the mall server stand-in: the UserMessage controller (the user's messages: counts, list, read, delete).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserMessage extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		if (Users.find(store, "id", p.get("userid")) == null) {
			return Json.fail("请先登录");
		}
		switch (action) {
		case "getMessageNum":
			return getMessageNum(store, p);
		case "getUserList":
			return getUserList(store, p);
		case "getSysList":
			return getSysList(store, p);
		case "setReadMsg":
			return change(store, p, "isread", "1");
		case "deleteMsg":
			return change(store, p, "deleted", "1");
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 用户的消息 (msgtype 1 用户消息, 2 系统消息), 删除的不算, 新的在前。 */
	private static List<Map<String, String>> messages(Store store, String userid, String msgtype) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : store.where("message", "userid", userid)) {
			if (row.get("msgtype").equals(msgtype) && !"1".equals(row.get("deleted"))) {
				rows.add(0, row);
			}
		}
		return rows;
	}

	/** 消息数: usernum/sysnum 全部, usernumun/sysnumun 未读。 */
	private Object getMessageNum(Store store, Map<String, String> p) {
		Map<String, Object> data = new LinkedHashMap<>();
		String[][] kinds = { { "user", "1" }, { "sys", "2" } };
		for (String[] kind : kinds) {
			int unread = 0;
			List<Map<String, String>> rows = messages(store, p.get("userid"), kind[1]);
			for (Map<String, String> row : rows) {
				unread += "1".equals(row.get("isread")) ? 0 : 1;
			}
			data.put(kind[0] + "num", String.valueOf(rows.size()));
			data.put(kind[0] + "numun", String.valueOf(unread));
		}
		return Json.ok(data);
	}

	/** 用户消息列表, 分页。 */
	private Object getUserList(Store store, Map<String, String> p) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> row : Store.page(messages(store, p.get("userid"), "1"), p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", row.get("listid"));
			item.put("nicheng", row.get("nicheng"));
			item.put("facepicurl", row.get("facepicurl"));
			item.put("isread", row.get("isread"));
			item.put("info", row.get("info"));
			item.put("createdate", row.get("createdate"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 系统消息列表, 分页; 列表在 data.list, 标题为发出的一方(nicheng), 内容为 info。 */
	private Object getSysList(Store store, Map<String, String> p) {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> row : Store.page(messages(store, p.get("userid"), "2"), p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", row.get("listid"));
			item.put("title", row.get("nicheng"));
			item.put("content", row.get("info"));
			item.put("isread", row.get("isread"));
			item.put("createdate", row.get("createdate"));
			list.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("list", list);
		return Json.ok(data);
	}

	/** 标记已读或删除: id 为空时是该用户的全部用户消息, 否则那一条。 */
	private Object change(Store store, Map<String, String> p, String column, String value) {
		String id = missing(p, "id") == null ? p.get("id") : null;
		int n = 0;
		for (Map<String, String> row : messages(store, p.get("userid"), "1")) {
			if (id == null || id.equals(row.get("listid"))) {
				row.put(column, value);
				n++;
			}
		}
		return n == 0 ? Json.fail("消息不存在") : Json.ok("");
	}
}
