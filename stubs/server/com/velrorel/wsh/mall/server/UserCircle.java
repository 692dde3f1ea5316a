// Part of the mall server stand-in: the UserCircle controller (my circle: counts, direct and indirect friends, new members).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserCircle extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		if (Users.find(store, "id", p.get("userid")) == null) {
			return Json.fail("用户不存在");
		}
		switch (action) {
		case "getIndexInfo":
			return getIndexInfo(store, p.get("userid"));
		case "getFriendList":
			return friends(store, p, null);
		case "getFriendDayList":
			if (missing(p, "date") != null) {
				return Json.fail("日期不能为空");
			}
			return friends(store, p, p.get("date"));
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 直接好友(我邀请的: 上级 parentid 是我的用户)。 */
	static List<Map<String, String>> direct(Store store, String userid) {
		return store.where("user", "parentid", userid);
	}

	/** 间接好友(我的好友邀请的)。 */
	static List<Map<String, String>> indirect(Store store, String userid) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> friend : direct(store, userid)) {
			rows.addAll(direct(store, friend.get("id")));
		}
		return rows;
	}

	private static int count(List<Map<String, String>> rows, String column, String value) {
		int n = 0;
		for (Map<String, String> row : rows) {
			if (value.equals(column.equals("ago") ? UserJindouBill.day(row.get("ago")) : Users.get(row, column))) {
				n++;
			}
		}
		return n;
	}

	/** 圈子首页: 上级、直接与间接人数(及其中关注的)、今日与昨日新增、圈子累计收入。 */
	private Object getIndexInfo(Store store, String userid) {
		Map<String, String> parent = Users.find(store, "id", Users.get(Users.find(store, "id", userid), "parentid"));
		List<Map<String, String>> all = new ArrayList<>(direct(store, userid));
		all.addAll(indirect(store, userid));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("parentface", parent == null ? "" : parent.get("facepicurl"));
		data.put("parentnicheng", parent == null ? "" : parent.get("nickname"));
		data.put("forparent", UserJindouBill.given(store, null, userid));
		data.put("directnum", direct(store, userid).size());
		data.put("directgznum", count(direct(store, userid), "isguanzhu", "1"));
		data.put("indirectnum", indirect(store, userid).size());
		data.put("indirectgznum", count(indirect(store, userid), "isguanzhu", "1"));
		data.put("todaynum", count(all, "ago", UserJindouBill.day("0")));
		data.put("yesterdaynum", count(all, "ago", UserJindouBill.day("1")));
		data.put("totalnum", String.valueOf(UserJindouBill.sum(store, userid, "circle", -1)));
		data.put("quanziurl", store.table("app").get(0).get("webroot") + "/circle.html?userid=" + userid);
		return Json.ok(data);
	}

	/** 好友列表: type dire 直接、indire 间接; keyword 查昵称; date 只要那天入圈的; 新入圈的在前。 */
	private Object friends(Store store, Map<String, String> p, String date) {
		String userid = p.get("userid");
		List<Map<String, String>> rows = "indire".equals(p.get("type")) ? indirect(store, userid) : direct(store, userid);
		rows.sort((a, b) -> Store.parse(Users.get(a, "ago"), 0) - Store.parse(Users.get(b, "ago"), 0));
		String keyword = p.getOrDefault("keyword", "").trim();
		List<Object> data = new ArrayList<>();
		for (Map<String, String> friend : rows) {
			String joined = UserJindouBill.day(friend.get("ago"));
			if (!Users.get(friend, "nickname").contains(keyword) || date != null && !date.equals(joined)) {
				continue;
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listindex", data.size() + 1);
			item.put("facepicurl", friend.get("facepicurl"));
			item.put("nicheng", friend.get("nickname"));
			item.put("isguanzhu", Users.get(friend, "isguanzhu"));
			item.put("guanzhudate", Users.get(friend, "guanzhudate"));
			item.put("createdate", joined);
			data.add(item);
		}
		return Json.ok(Store.page(data, p.get("pageindex"), p.get("pagesize")));
	}
}
