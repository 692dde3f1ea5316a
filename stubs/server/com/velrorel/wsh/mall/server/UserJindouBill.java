// Part of the mall server stand-in: the UserJindouBill controller (the user's gold beans: totals, daily and
// monthly bills, what the subordinates gave). One bill table, jdbill: num is positive for income and negative
// for spending; fromid is the subordinate that brought an income; day counts days back from today (see Bills).
package com.velrorel.wsh.mall.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserJindouBill extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> user = Bills.user(store, p);
		if (user == null) {
			return Json.fail("用户不存在");
		}
		List<Map<String, String>> beans = Bills.rows(store, "jdbill", user.get("id"));
		switch (action) {
		case "getJdInfo":
			return getJdInfo(store, user, beans);
		case "getDayIncome":
			return getDayIncome(beans, p);
		case "getDayList":
			return getDayList(beans, p);
		case "getDayIncomePay":
			return getDayIncomePay(beans, p);
		case "getMonthIncomeList":
			return getMonthIncomeList(beans, p);
		case "getMonthIncomeDetail":
			return getMonthIncomeDetail(beans, p);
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

	/** 账单行的类型: 1 收入, 2 支出。 */
	static String type(Map<String, String> bill) {
		return Store.parse(bill.get("num"), 0) > 0 ? "1" : "2";
	}

	/** 某用户账单的合计: kind income 收入, pay 支出(正数), circle 下级带来的收入; days 只算最近几天(小于 0 不限)。 */
	static int sum(Store store, String userid, String kind, int days) {
		int total = 0;
		for (Map<String, String> bill : store.where("jdbill", "userid", userid)) {
			int num = Store.parse(bill.get("num"), 0);
			if (days >= 0 && Store.parse(bill.get("day"), 0) >= days) {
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

	/** 账单行里一种类型("1" 收入, "2" 支出, null 都算)和(若给出)一个分项的金豆数。 */
	static String beans(List<Map<String, String>> rows, String type, String kind) {
		int sum = 0;
		for (Map<String, String> row : rows) {
			if ((type == null || type.equals(type(row))) && (kind == null || kind.equals(row.get("kind")))) {
				sum += Math.abs(Store.parse(row.get("num"), 0));
			}
		}
		return String.valueOf(sum);
	}

	/** 金豆首页与金豆账单: 拥有、累计、今日与昨日的收支、30 天支出、下级贡献与我给上级的贡献。 */
	private Object getJdInfo(Store store, Map<String, String> user, List<Map<String, String>> beans) {
		String userid = user.get("id");
		LocalDate today = LocalDate.now();
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ylmjindou", user.get("ylmjindou"));
		data.put("ylmjindouz", String.valueOf(sum(store, userid, "income", -1)));
		data.put("myyong", String.valueOf(sum(store, userid, "circle", -1)));
		data.put("foryong", String.valueOf(given(store, null, userid)));
		data.put("todaydate", today.toString());
		data.put("todayjdincome", beans(Bills.ofDay(beans, today), "1", null));
		data.put("todayjdpay", beans(Bills.ofDay(beans, today), "2", null));
		data.put("yestodaydate", today.minusDays(1).toString());
		data.put("yestodayjdincome", beans(Bills.ofDay(beans, today.minusDays(1)), "1", null));
		data.put("yestodayjdpay", beans(Bills.ofDay(beans, today.minusDays(1)), "2", null));
		data.put("jd30", String.valueOf(sum(store, userid, "pay", 30)));
		return Json.ok(data);
	}

	/** 一条账单的明细项。 */
	private static Map<String, Object> item(Map<String, String> row) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("listid", row.get("listid"));
		item.put("jdtype", row.get("jdtype"));
		item.put("type", type(row));
		item.put("ylmjindou", String.valueOf(Math.abs(Store.parse(row.get("num"), 0))));
		item.put("mone", row.get("mone"));
		item.put("createdate", day(row.get("day")) + " " + row.get("time"));
		return item;
	}

	/** getdata 那天的收入明细。 */
	private Object getDayIncome(List<Map<String, String>> beans, Map<String, String> p) {
		if (missing(p, "getdata") != null) {
			return Json.fail("日期不能为空");
		}
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> bill : beans) {
			if (day(bill.get("day")).equals(p.get("getdata")) && "1".equals(type(bill))) {
				rows.add(item(bill));
			}
		}
		return Json.ok(Store.page(rows, p.get("pageindex"), p.get("pagesize")));
	}

	/** 日账单(按天汇总的收支, 新的在前), 分页。 */
	private Object getDayList(List<Map<String, String>> beans, Map<String, String> p) {
		List<Object> data = new ArrayList<>();
		for (LocalDate day : Store.page(Bills.days(beans), p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", day.toString());
			item.put("logdate", day.toString());
			item.put("incomez_zh", beans(Bills.ofDay(beans, day), "1", null));
			item.put("pay", beans(Bills.ofDay(beans, day), "2", null));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 一天的金豆收支明细(getdata 为日期), 分页。 */
	private Object getDayIncomePay(List<Map<String, String>> beans, Map<String, String> p) {
		LocalDate day;
		try {
			day = LocalDate.parse(p.getOrDefault("getdata", "").trim());
		} catch (RuntimeException e) {
			return Json.fail("日期错误");
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> row : Store.page(Bills.ofDay(beans, day), p.get("pageindex"), p.get("pagesize"))) {
			data.add(item(row));
		}
		return Json.ok(data);
	}

	/** 月账单, 分页; 列表在 data.list。 */
	private Object getMonthIncomeList(List<Map<String, String>> beans, Map<String, String> p) {
		List<Object> list = new ArrayList<>();
		for (LocalDate month : Store.page(Bills.months(beans), p.get("pageindex"), p.get("pagesize"))) {
			List<Map<String, String>> rows = Bills.ofMonth(beans, month.getYear(), month.getMonthValue());
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", month.getYear() + "" + month.getMonthValue());
			item.put("year", String.valueOf(month.getYear()));
			item.put("month", String.valueOf(month.getMonthValue()));
			item.put("incomez_zh", beans(rows, "1", null));
			item.put("pay", beans(rows, "2", null));
			list.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("list", list);
		return Json.ok(data);
	}

	/** 一个月的金豆收支详情, 按分项(kind)分列。 */
	private Object getMonthIncomeDetail(List<Map<String, String>> beans, Map<String, String> p) {
		if (missing(p, "year", "month") != null) {
			return Json.fail("请选择月份");
		}
		List<Map<String, String>> rows = Bills.ofMonth(beans, Store.parse(p.get("year"), 0), Store.parse(p.get("month"), 0));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", p.get("year") + p.get("month"));
		data.put("logyear", p.get("year"));
		data.put("logmonth", p.get("month"));
		data.put("incomez_zh", beans(rows, "1", null));
		data.put("pay", beans(rows, "2", null));
		for (String kind : new String[] { "ic_shopfx", "income", "income_qz", "ic_jdprizex", "pay_shop", "pay_txmoney", "pay_jdshop", "pay_jdprize", "icsyshuodong" }) {
			data.put(kind, beans(rows, null, kind));
		}
		return Json.ok(data);
	}

	/** 我的下级(直接邀请的)与他们贡献的金豆; listorder: jindoudesc/jindouasc 按贡献, guanzhudesc/guanzhuasc 按关注。 */
	private Object getForMe(Store store, Map<String, String> p) {
		String userid = p.get("userid");
		String order = p.getOrDefault("listorder", "jindoudesc");
		List<Map<String, String>> friends = UserCircle.direct(store, userid);
		Comparator<Map<String, String>> by = order.startsWith("guanzhu")
				? Comparator.comparing(m -> Users.get(m, "isguanzhu") + Users.get(m, "guanzhudate"))
				: Comparator.comparingInt(m -> given(store, userid, m.get("id")));
		friends.sort(order.endsWith("desc") ? by.reversed() : by);
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> friend : friends) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listindex", String.valueOf(rows.size() + 1));
			item.put("nicheng", friend.get("nickname"));
			item.put("facepicurl", friend.get("facepicurl"));
			item.put("ylmjindou_gz", String.valueOf(given(store, userid, friend.get("id"))));
			item.put("ylmjindou_y", String.valueOf(sum(store, friend.get("id"), "income", -1)));
			item.put("zongnum", String.valueOf(friends.size()));
			item.put("createdate", day(friend.get("ago")));
			item.put("isguanzhu", Users.get(friend, "isguanzhu"));
			item.put("guanzhudate", Users.get(friend, "guanzhudate"));
			rows.add(item);
		}
		return Json.ok(Store.page(rows, p.get("pageindex"), p.get("pagesize")));
	}
}
