// Part of the mall server stand-in: the UserCashBack controller (cash backs of orders: each pays back
// "rebateday" a day up to "rebate"; a day's pay-back waits in cashbacklog until the user takes it).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserCashBack extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> user = Bills.user(store, p);
		if (user == null) {
			return Json.fail("用户不存在");
		}
		switch (action) {
		case "getIndexInfo":
			return getIndexInfo(store, user);
		case "getList":
			return getList(store, user, p);
		case "getDetail":
			return getDetail(store, user, p);
		case "getLogList":
			return getLogList(store, user, p);
		case "setReceive":
			return setReceive(store, user);
		case "getReceiveAd":
			// 领取和提现下面的广告: ad 表里 place 为 receivead 的一条
			Map<String, String> row = store.find("ad", "place", "receivead");
			Map<String, Object> ad = new LinkedHashMap<>();
			ad.put("pic", row == null ? "" : row.get("picurl"));
			ad.put("url", row == null ? "" : row.get("linkurl"));
			return Json.ok(ad);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 返现首页: 待领取金额、返现中的笔数、已领取总额。 */
	private Object getIndexInfo(Store store, Map<String, String> user) {
		List<Map<String, String>> logs = store.where("cashbacklog", "userid", user.get("id"));
		int num = 0;
		for (Map<String, String> cash : store.where("cashback", "userid", user.get("id"))) {
			if (received(store, cash) < ShopGoods.number(cash.get("rebate"))) {
				num++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("price", Bills.money(sum(logs, "0")));
		data.put("num", String.valueOf(num));
		data.put("totalprice", Bills.money(sum(logs, "1")));
		return Json.ok(data);
	}

	private static double sum(List<Map<String, String>> logs, String isget) {
		double sum = 0;
		for (Map<String, String> log : logs) {
			if (isget.equals(log.get("isget"))) {
				sum += ShopGoods.number(log.get("rebateprice"));
			}
		}
		return sum;
	}

	/** 已领取的返现。 */
	private static double received(Store store, Map<String, String> cash) {
		return sum(store.where("cashbacklog", "cashbackid", cash.get("listid")), "1");
	}

	/** 返现列表(ordernoid 不空时只要该订单的), 分页。 */
	private Object getList(Store store, Map<String, String> user, Map<String, String> p) {
		String ordernoid = missing(p, "ordernoid") == null ? p.get("ordernoid").trim() : null;
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> cash : Bills.rows(store, "cashback", user.get("id"))) {
			if (ordernoid == null || ordernoid.equals(cash.get("ordernoid"))) {
				rows.add(cash);
			}
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> cash : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			data.add(item(store, cash));
		}
		return Json.ok(data);
	}

	private static Map<String, Object> item(Store store, Map<String, String> cash) {
		double rebate = ShopGoods.number(cash.get("rebate"));
		double ok = received(store, cash);
		Map<String, Object> item = new LinkedHashMap<>();
		for (String column : new String[] { "listid", "shopid", "sname", "gototype", "goodsid", "goodsname", "picurl", "rebate", "rebateday", "isyong" }) {
			item.put(column, cash.get(column));
		}
		item.put("createdate", Bills.date(cash) + " " + cash.get("time"));
		item.put("percent", String.valueOf(rebate > 0 ? (int) (ok * 100 / rebate) : 0));
		return item;
	}

	private static Map<String, String> cash(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> cash = missing(p, "id") != null ? null : store.find("cashback", "listid", p.get("id").trim());
		return cash != null && cash.get("userid").equals(user.get("id")) ? cash : null;
	}

	/** 一笔返现的详情: 每日返现比例、已返金额与天数、状态(1 返现中, 2 已返完)。 */
	private Object getDetail(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> cash = cash(store, user, p);
		if (cash == null) {
			return Json.fail("返现记录不存在");
		}
		double rebate = ShopGoods.number(cash.get("rebate"));
		double ok = received(store, cash);
		int days = 0;
		for (Map<String, String> log : store.where("cashbacklog", "cashbackid", cash.get("listid"))) {
			days += "1".equals(log.get("isget")) ? 1 : 0;
		}
		Map<String, Object> data = item(store, cash);
		data.put("daypercent", rebate > 0 ? Bills.money(ShopGoods.number(cash.get("rebateday")) * 100 / rebate) + "%" : "0%");
		data.put("rebateok", Bills.money(ok));
		data.put("rebateokday", String.valueOf(days));
		data.put("status", ok < rebate ? "1" : "2");
		return Json.ok(data);
	}

	/** 一笔返现的每日返现记录, 新的在前, 分页。 */
	private Object getLogList(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> cash = cash(store, user, p);
		if (cash == null) {
			return Json.fail("返现记录不存在");
		}
		List<Map<String, String>> logs = new ArrayList<>(store.where("cashbacklog", "cashbackid", cash.get("listid")));
		logs.sort((a, b) -> Integer.compare(Store.parse(a.get("day"), 0), Store.parse(b.get("day"), 0)));
		List<Object> data = new ArrayList<>();
		for (Map<String, String> log : Store.page(logs, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("rebateprice", log.get("rebateprice"));
			item.put("logdate", Bills.date(log).toString());
			item.put("isget", log.get("isget"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 一键领取: 待领取的返现记入余额和余额账单。 */
	private Object setReceive(Store store, Map<String, String> user) {
		double sum = 0;
		for (Map<String, String> log : store.where("cashbacklog", "userid", user.get("id"))) {
			if ("0".equals(log.get("isget"))) {
				sum += ShopGoods.number(log.get("rebateprice"));
				log.put("isget", "1");
			}
		}
		if (sum <= 0) {
			return Json.fail("暂无可领取的返现");
		}
		user.put("balance", Bills.money(ShopGoods.number(user.get("balance")) + sum));
		Bills.add(store, "userbill", "userid", user.get("id"), "type", "1", "typename", "返现", "mone", "领取返现", "price", Bills.money(sum), "kind", "rebate");
		return Json.ok("");
	}
}
