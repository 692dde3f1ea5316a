// Part of the mall server stand-in: the UserJindouBill controller (the user's gold beans: totals, daily bills, what the subordinates gave).
package com.velrorel.wsh.mall.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class UserJindouBill extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		if (missing(p, "userid") != null || store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("用户不存在");
		}
		switch (action) {
		case "getJdInfo":
			return getJdInfo(store, p.get("userid"));
		case "getDayIncome":
			return getDayIncome(store, p);
		case "getDayList":
			return getDayList(store, p);
		case "getForMe":
			return getForMe(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 距今 ago 天的日期。 */
	static String day(String ago) {
		return LocalDate.now().minusDays(Store.parse(ago, 0)).toString();
	}

	/** 某用户账单的合计: kind income 收入, pay 支出(正数), circle 下级带来的收入; days 只算最近几天(小于 0 不限)。 */
	static int sum(Store store, String userid, String kind, int days) {
		int total = 0;
		for (Map<String, String> bill : store.where("jdbill", "userid", userid)) {
			int num = Store.parse(bill.get("num"), 0);
			if (days >= 0 && Store.parse(bill.get("ago"), 0) >= days) {
				continue;
			}
			if ("income".equals(kind) && num > 0 || "circle".equals(kind) && num > 0 && !bill.get("fromid").isEmpty()) {
				total += num;
			} else if ("pay".equals(kind) && num < 0) {
				total -= num;
			}
		}
		return total;
	}

	/** fromid 带给 userid 的金豆。 */
	static int given(Store store, String userid, String fromid) {
		int total = 0;
		for (Map<String, String> bill : store.where("jdbill", "fromid", fromid)) {
			if (userid == null || userid.equals(bill.get("userid"))) {
				total += Store.parse(bill.get("num"), 0);
			}
		}
		return total;
	}

	/** 某一天的收入或支出。 */
	private static int daySum(Store store, String userid, String date, boolean income) {
		int total = 0;
		for (Map<String, String> bill : store.where("jdbill", "userid", userid)) {
			int num = Store.parse(bill.get("num"), 0);
			if (day(bill.get("ago")).equals(date) && (income ? num > 0 : num < 0)) {
				total += Math.abs(num);
			}
		}
		return total;
	}

	/** 金豆首页: 拥有、累计、今日与昨日入账、30 天支出、下级贡献与我给上级的贡献。 */
	private Object getJdInfo(Store store, String userid) {
		String today = day("0"), yesterday = day("1");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ylmjindou", store.find("user", "id", userid).get("ylmjindou"));
		data.put("ylmjindouz", String.valueOf(sum(store, userid, "income", -1)));
		data.put("myyong", String.valueOf(sum(store, userid, "circle", -1)));
		data.put("foryong", String.valueOf(given(store, null, userid)));
		data.put("todaydate", today);
		data.put("todayjdincome", String.valueOf(daySum(store, userid, today, true)));
		data.put("todayjdpay", String.valueOf(daySum(store, userid, today, false)));
		data.put("yestodaydate", yesterday);
		data.put("yestodayjdincome", String.valueOf(daySum(store, userid, yesterday, true)));
		data.put("yestodayjdpay", String.valueOf(daySum(store, userid, yesterday, false)));
		data.put("jd30", String.valueOf(sum(store, userid, "pay", 30)));
		return Json.ok(data);
	}

	/** getdata 那天的收入明细。 */
	private Object getDayIncome(Store store, Map<String, String> p) {
		if (missing(p, "getdata") != null) {
			return Json.fail("日期不能为空");
		}
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> bill : store.where("jdbill", "userid", p.get("userid"))) {
			if (day(bill.get("ago")).equals(p.get("getdata")) && Store.parse(bill.get("num"), 0) > 0) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("listid", bill.get("listid"));
				item.put("jdtype", bill.get("jdtype"));
				item.put("ylmjindou", bill.get("num"));
				item.put("mone", bill.get("num"));
				item.put("createdate", day(bill.get("ago")));
				rows.add(item);
			}
		}
		return Json.ok(Store.page(rows, p.get("pageindex"), p.get("pagesize")));
	}

	/** 按天汇总的收支, 新的在前。 */
	private Object getDayList(Store store, Map<String, String> p) {
		TreeMap<String, int[]> days = new TreeMap<>(Comparator.reverseOrder());
		for (Map<String, String> bill : store.where("jdbill", "userid", p.get("userid"))) {
			int num = Store.parse(bill.get("num"), 0);
			int[] sums = days.computeIfAbsent(day(bill.get("ago")), k -> new int[2]);
			sums[num > 0 ? 0 : 1] += Math.abs(num);
		}
		List<Object> rows = new ArrayList<>();
		for (Map.Entry<String, int[]> e : days.entrySet()) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", String.valueOf(rows.size() + 1));
			item.put("logdate", e.getKey());
			item.put("incomez_zh", String.valueOf(e.getValue()[0]));
			item.put("pay", String.valueOf(e.getValue()[1]));
			rows.add(item);
		}
		return Json.ok(Store.page(rows, p.get("pageindex"), p.get("pagesize")));
	}

	/** 我的下级(直接邀请的)与他们贡献的金豆; listorder: jindoudesc/jindouasc 按贡献, guanzhudesc/guanzhuasc 按关注。 */
	private Object getForMe(Store store, Map<String, String> p) {
		String userid = p.get("userid");
		String order = p.getOrDefault("listorder", "jindoudesc");
		List<Map<String, String>> friends = store.where("member", "parentid", userid);
		Comparator<Map<String, String>> by = order.startsWith("guanzhu")
				? Comparator.comparing(m -> m.get("isguanzhu") + m.get("guanzhudate"))
				: Comparator.comparingInt(m -> given(store, userid, m.get("id")));
		friends.sort(order.endsWith("desc") ? by.reversed() : by);
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> friend : friends) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listindex", String.valueOf(rows.size() + 1));
			item.put("nicheng", friend.get("nicheng"));
			item.put("facepicurl", friend.get("facepicurl"));
			item.put("ylmjindou_gz", String.valueOf(given(store, userid, friend.get("id"))));
			item.put("ylmjindou_y", String.valueOf(sum(store, friend.get("id"), "income", -1)));
			item.put("zongnum", String.valueOf(friends.size()));
			item.put("createdate", day(friend.get("ago")));
			item.put("isguanzhu", friend.get("isguanzhu"));
			item.put("guanzhudate", friend.get("guanzhudate"));
			rows.add(item);
		}
		return Json.ok(Store.page(rows, p.get("pageindex"), p.get("pagesize")));
	}
}
