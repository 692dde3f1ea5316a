// Part of the mall server stand-in: the UserBill controller (the balance's bill: overview, days, months).
package com.velrorel.wsh.mall.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserBill extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> user = Bills.user(store, p);
		if (user == null) {
			return Json.fail("用户不存在");
		}
		List<Map<String, String>> bills = Bills.rows(store, "userbill", user.get("id"));
		switch (action) {
		case "getIndexInfo":
			return getIndexInfo(store, user, bills);
		case "getAccInfo":
			return getAccInfo(user, bills);
		case "getDayList":
			return getDayList(bills, p);
		case "getAccList":
			return getAccList(bills, p);
		case "getMothList":
			return getMothList(bills, p);
		case "getMonth":
			return getMonth(bills, p);
		case "getDate":
			return getDate(store, user, bills);
		case "getIsAddr":
			return getIsAddr(store, user);
		case "getIsBank":
			return getIsBank(store, user);
		case "getAccIncomeList":
			return getAccIncomeList(bills, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 账单首页: 余额、金豆及各自的收入与支出。 */
	private Object getIndexInfo(Store store, Map<String, String> user, List<Map<String, String>> bills) {
		List<Map<String, String>> beans = Bills.rows(store, "jdbill", user.get("id"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("accprice", user.get("balance"));
		data.put("ylmjindou", user.get("ylmjindou"));
		data.put("accincome", Bills.money(Bills.sum(bills, "price", "1", null)));
		data.put("accpay", Bills.money(Bills.sum(bills, "price", "2", null)));
		data.put("jdincome", UserJindouBill.beans(beans, "1", null));
		data.put("jdpay", UserJindouBill.beans(beans, "2", null));
		return Json.ok(data);
	}

	/** 余额账单: 余额、累计收入、近30天收入, 今天与昨天的收支。 */
	private Object getAccInfo(Map<String, String> user, List<Map<String, String>> bills) {
		LocalDate today = LocalDate.now();
		List<Map<String, String>> last30 = new ArrayList<>();
		for (Map<String, String> row : bills) {
			if (!Bills.date(row).isBefore(today.minusDays(29))) {
				last30.add(row);
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("accprice", user.get("balance"));
		data.put("incomeprice", Bills.money(Bills.sum(bills, "price", "1", null)));
		data.put("incomeprice30", Bills.money(Bills.sum(last30, "price", "1", null)));
		data.put("todaydate", today.toString());
		data.put("todayincome", Bills.money(Bills.sum(Bills.ofDay(bills, today), "price", "1", null)));
		data.put("todaypay", Bills.money(Bills.sum(Bills.ofDay(bills, today), "price", "2", null)));
		data.put("yesdate", today.minusDays(1).toString());
		data.put("yesincome", Bills.money(Bills.sum(Bills.ofDay(bills, today.minusDays(1)), "price", "1", null)));
		data.put("yespay", Bills.money(Bills.sum(Bills.ofDay(bills, today.minusDays(1)), "price", "2", null)));
		return Json.ok(data);
	}

	/** 日账单: 每天的收入与支出, 分页。 */
	private Object getDayList(List<Map<String, String>> bills, Map<String, String> p) {
		List<Object> data = new ArrayList<>();
		for (LocalDate day : Store.page(Bills.days(bills), p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("logdate", day.toString());
			item.put("price", Bills.money(Bills.sum(Bills.ofDay(bills, day), "price", "1", null)));
			item.put("pay", Bills.money(Bills.sum(Bills.ofDay(bills, day), "price", "2", null)));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 一天的收支明细(getdata 为日期), 分页。 */
	private Object getAccList(List<Map<String, String>> bills, Map<String, String> p) {
		LocalDate day;
		try {
			day = LocalDate.parse(p.getOrDefault("getdata", "").trim());
		} catch (RuntimeException e) {
			return Json.fail("日期错误");
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> row : Store.page(Bills.ofDay(bills, day), p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("acctype", row.get("type"));
			item.put("type", row.get("typename"));
			item.put("mone", row.get("mone"));
			item.put("icprice", row.get("price"));
			item.put("createdate", day + " " + row.get("time"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 月账单: 每月的收入与支出, 分页。 */
	private Object getMothList(List<Map<String, String>> bills, Map<String, String> p) {
		List<Object> data = new ArrayList<>();
		for (LocalDate month : Store.page(Bills.months(bills), p.get("pageindex"), p.get("pagesize"))) {
			List<Map<String, String>> rows = Bills.ofMonth(bills, month.getYear(), month.getMonthValue());
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", month.getYear() + "" + month.getMonthValue());
			item.put("year", String.valueOf(month.getYear()));
			item.put("month", String.valueOf(month.getMonthValue()));
			item.put("price", Bills.money(Bills.sum(rows, "price", "1", null)));
			item.put("pay", Bills.money(Bills.sum(rows, "price", "2", null)));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 一个月的收支详情, 按收支来源分列。 */
	private Object getMonth(List<Map<String, String>> bills, Map<String, String> p) {
		if (missing(p, "year", "month") != null) {
			return Json.fail("请选择月份");
		}
		List<Map<String, String>> rows = Bills.ofMonth(bills, Store.parse(p.get("year"), 0), Store.parse(p.get("month"), 0));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("year", p.get("year"));
		data.put("month", p.get("month"));
		data.put("price", Bills.money(Bills.sum(rows, "price", "1", null)));
		data.put("pay", Bills.money(Bills.sum(rows, "price", "2", null)));
		for (String kind : new String[] { "shopprice", "rebate", "fenxiao", "icsyshuodong", "shoppay", "tixian", "rebatefx" }) {
			data.put(kind, Bills.money(Bills.sum(rows, "price", null, kind)));
		}
		return Json.ok(data);
	}

	/** 有账单的月份(余额与金豆)。 */
	private Object getDate(Store store, Map<String, String> user, List<Map<String, String>> bills) {
		List<Map<String, String>> all = new ArrayList<>(bills);
		all.addAll(Bills.rows(store, "jdbill", user.get("id")));
		List<LocalDate> months = Bills.months(all);
		months.sort((a, b) -> b.compareTo(a));
		List<Object> list = new ArrayList<>();
		for (LocalDate month : months) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("year", String.valueOf(month.getYear()));
			item.put("month", String.valueOf(month.getMonthValue()));
			list.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("list", list);
		return Json.ok(data);
	}

	/** 是否已添加收货地址: isaddr 1 已添加。 */
	private Object getIsAddr(Store store, Map<String, String> user) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("isaddr", store.where("addr", "userid", user.get("id")).isEmpty() ? "0" : "1");
		return Json.ok(data);
	}

	/** 是否已绑定提现账户(支付宝或银行卡): isbank 2 已绑定, 1 未绑定。 */
	private Object getIsBank(Store store, Map<String, String> user) {
		boolean bound = store.find("alipaybind", "userid", user.get("id")) != null || store.find("bankbind", "userid", user.get("id")) != null;
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("isbank", bound ? "2" : "1");
		return Json.ok(data);
	}

	/** 一天(getdata 为日期)的收入明细, 分页; createdate 为秒数。 */
	private Object getAccIncomeList(List<Map<String, String>> bills, Map<String, String> p) {
		LocalDate day;
		try {
			day = LocalDate.parse(p.getOrDefault("getdata", "").trim());
		} catch (RuntimeException e) {
			return Json.fail("日期错误");
		}
		List<Map<String, String>> income = new ArrayList<>();
		for (Map<String, String> row : Bills.ofDay(bills, day)) {
			if ("1".equals(row.get("type"))) {
				income.add(row);
			}
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> row : Store.page(income, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("type", row.get("typename"));
			item.put("mone", row.get("mone"));
			item.put("icprice", row.get("price"));
			item.put("createdate", String.valueOf(day.atTime(LocalTime.parse(row.get("time"))).atZone(ZoneId.systemDefault()).toEpochSecond()));
			data.add(item);
		}
		return Json.ok(data);
	}
}
