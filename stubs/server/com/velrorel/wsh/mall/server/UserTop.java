// Part of the mall server stand-in: the UserTop controller (gold-bean rankings of all members).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserTop extends Controller {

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
		case "getJindouTop":
			return getJindouTop(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/**
	 * 某排行里每人的数: AllTop 累计收入, PayTop 累计兑换, QuanTop 圈子赚豆, QuanTixianTop 圈子(直接下级)兑换,
	 * QuanGetTop 给上级的贡献; 未知的排行为 null。
	 */
	private static Integer num(Store store, String toptype, String id) {
		switch (toptype) {
		case "AllTop":
			return UserJindouBill.sum(store, id, "income", -1);
		case "PayTop":
			return UserJindouBill.sum(store, id, "pay", -1);
		case "QuanTop":
			return UserJindouBill.sum(store, id, "circle", -1);
		case "QuanTixianTop":
			int pay = 0;
			for (Map<String, String> friend : UserCircle.direct(store, id)) {
				pay += UserJindouBill.sum(store, friend.get("id"), "pay", -1);
			}
			return pay;
		case "QuanGetTop":
			return UserJindouBill.given(store, null, id);
		default:
			return null;
		}
	}

	/** 排行: 按数从大到小, 同数按编号。 */
	private static List<Map<String, String>> top(Store store, String toptype) {
		List<Map<String, String>> members = new ArrayList<>(store.table("user"));
		members.sort((a, b) -> num(store, toptype, b.get("id")) - num(store, toptype, a.get("id")));
		return members;
	}

	private static String rank(Store store, String toptype, String id) {
		List<Map<String, String>> members = top(store, toptype);
		for (int i = 0; i < members.size(); i++) {
			if (members.get(i).get("id").equals(id)) {
				return String.valueOf(i + 1);
			}
		}
		return "";
	}

	/** 排行榜首页: 我的头像、昵称和在四个排行里的名次。 */
	private Object getIndexInfo(Store store, String userid) {
		Map<String, String> me = Users.find(store, "id", userid);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("facepicurl", me.get("facepicurl"));
		data.put("nicheng", me.get("nickname"));
		data.put("incomenum", rank(store, "AllTop", userid));
		data.put("paynum", rank(store, "PayTop", userid));
		data.put("circleincomenum", rank(store, "QuanTop", userid));
		data.put("circlepaynum", rank(store, "QuanTixianTop", userid));
		return Json.ok(data);
	}

	/** 一个排行的一页。 */
	private Object getJindouTop(Store store, Map<String, String> p) {
		String toptype = p.getOrDefault("toptype", "");
		if (num(store, toptype, p.get("userid")) == null) {
			return Json.fail("排行类型错误");
		}
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> member : top(store, toptype)) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("topnum", String.valueOf(rows.size() + 1));
			item.put("nicheng", member.get("nickname"));
			item.put("facepicurl", member.get("facepicurl"));
			item.put("num", String.valueOf(num(store, toptype, member.get("id"))));
			rows.add(item);
		}
		return Json.ok(Store.page(rows, p.get("pageindex"), p.get("pagesize")));
	}
}
