// Part of the mall server stand-in: the UserJindouBill controller (the gold beans' bill: overview, days, months).
package com.velrorel.wsh.mall.server;

import java.time.LocalDate;
import java.util.ArrayList;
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
		List<Map<String, String>> beans = Bills.rows(store, "jindoubill", user.get("id"));
		switch (action) {
		case "getJdInfo":
			return getJdInfo(user, beans);
		case "getDayList":
			return getDayList(beans, p);
		case "getDayIncomePay":
			return getDayIncomePay(beans, p);
		case "getMonthIncomeList":
			return getMonthIncomeList(beans, p);
		case "getMonthIncomeDetail":
			return getMonthIncomeDetail(beans, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	private static String beans(List<Map<String, String>> rows, String type, String kind) {
		return String.valueOf((int) Bills.sum(rows, "ylmjindou", type, kind));
	}

	/** 金豆账单: 可用、累计、近30天, 今天与昨天的收支。 */
	private Object getJdInfo(Map<String, String> user, List<Map<String, String>> beans) {
		LocalDate today = LocalDate.now();
		List<Map<String, String>> last30 = new ArrayList<>();
		for (Map<String, String> row : beans) {
			if (!Bills.date(row).isBefore(today.minusDays(29))) {
				last30.add(row);
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ylmjindou", user.get("ylmjindou"));
		data.put("ylmjindouz", beans(beans, "1", null));
		data.put("myyong", beans(beans, "1", "ic_shopfx"));
		data.put("foryong", beans(beans, "2", "pay_shop"));
		data.put("jd30", beans(last30, "1", null));
		data.put("todaydate", today.toString());
		data.put("todayjdincome", beans(Bills.ofDay(beans, today), "1", null));
		data.put("todayjdpay", beans(Bills.ofDay(beans, today), "2", null));
		data.put("yestodaydate", today.minusDays(1).toString());
		data.put("yestodayjdincome", beans(Bills.ofDay(beans, today.minusDays(1)), "1", null));
		data.put("yestodayjdpay", beans(Bills.ofDay(beans, today.minusDays(1)), "2", null));
		return Json.ok(data);
	}

	/** 日账单, 分页。 */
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
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", row.get("id"));
			item.put("jdtype", row.get("jdtype"));
			item.put("type", row.get("type"));
			item.put("ylmjindou", row.get("ylmjindou"));
			item.put("mone", row.get("mone"));
			item.put("createdate", day + " " + row.get("time"));
			data.add(item);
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

	/** 一个月的金豆收支详情, 按来源分列。 */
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
}
