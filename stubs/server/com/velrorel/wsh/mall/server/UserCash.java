// Part of the mall server stand-in: the UserCash controller (withdrawals from the balance: the account
// the screen shows, an application that waits for review, its log and the lists by review state).
package com.velrorel.wsh.mall.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserCash extends Controller {

	/** 列表各项 (YueTixianEntity) 与详情各项 (YueTixianLogEntity); isshenhe 1 待审核 2 未通过 3 已完成 */
	private static final String[] LIST = { "txtype", "price", "createdate", "isshenhe", "shenhedate", "isfinish", "finishdate", "clienttype" };
	private static final String[] LOG = { "id", "txtype", "price", "createdate", "isshenhe", "shenhedate", "shenhemone", "isfinish",
			"finishdate", "finishmone", "zhanghao", "zhname", "clienttype" };
	private static final String[] NUMBERS = { "id", "txtype", "price", "isshenhe", "isfinish", "clienttype" };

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
		case "getAccInfo":
			return getAccInfo(store, user);
		case "setAcc":
			return setAcc(store, user, p);
		case "getDetail":
			return getDetail(store, user, p);
		case "getList":
			return getList(store, user, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 提现账户: 微信昵称、真实姓名、余额、是否关注公众号、客服电话。 */
	private Object getAccInfo(Store store, Map<String, String> user) {
		Map<String, String> acc = store.find("cashacc", "userid", user.get("id"));
		Map<String, String> kefu = store.table("kefu").isEmpty() ? null : store.table("kefu").get(0);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("wxnicheng", acc == null ? user.get("nickname") : acc.get("wxnicheng"));
		data.put("realname", acc == null ? "" : acc.get("realname"));
		data.put("facepicurl", user.get("facepicurl"));
		data.put("accprice", user.get("balance"));
		data.put("isguanzhu", acc == null ? "0" : acc.get("isguanzhu"));
		data.put("tel", kefu == null ? "" : kefu.get("tel"));
		return Json.ok(data);
	}

	/** 提交提现申请: 从余额扣下, 记一笔支出账单, 申请待审核。 */
	private Object setAcc(Store store, Map<String, String> user, Map<String, String> p) {
		if (missing(p, "price") != null) {
			return Json.fail("请输入兑换惠通币");
		}
		double price;
		try {
			price = Double.parseDouble(p.get("price").trim());
		} catch (NumberFormatException e) {
			return Json.fail("请输入正确的数量");
		}
		double balance = ShopGoods.number(user.get("balance"));
		if (price <= 0) {
			return Json.fail("请输入正确的数量");
		}
		if (price > balance) {
			return Json.fail("亲 ,您的惠通币已不足!");
		}
		user.put("balance", Bills.money(balance - price));
		Map<String, String> acc = store.find("cashacc", "userid", user.get("id"));
		List<Map<String, String>> rows = store.table("tixian");
		int id = 1;
		for (Map<String, String> row : rows) {
			id = Math.max(id, Store.parse(row.get("id"), 0) + 1);
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, String> row = new LinkedHashMap<>();
		row.put("id", String.valueOf(id));
		row.put("userid", user.get("id"));
		row.put("txtype", "1");
		row.put("price", Bills.money(price));
		row.put("createdate", now);
		row.put("isshenhe", "1");
		row.put("zhname", acc == null ? "" : acc.get("realname"));
		row.put("clienttype", "1");
		rows.add(row);
		Map<String, String> bill = new LinkedHashMap<>();
		bill.put("id", String.valueOf(store.table("userbill").size() + 1));
		bill.put("userid", user.get("id"));
		bill.put("type", "2");
		bill.put("typename", "提现");
		bill.put("mone", "提现到微信钱包");
		bill.put("price", Bills.money(price));
		bill.put("kind", "tixian");
		bill.put("day", "0");
		bill.put("time", now.substring(11));
		store.table("userbill").add(bill);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("tixianid", id);
		return Json.ok(data);
	}

	/** 一笔提现的日志。 */
	private Object getDetail(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> row = missing(p, "id") != null ? null : store.find("tixian", "id", p.get("id").trim());
		if (row == null || !user.get("id").equals(row.get("userid"))) {
			return Json.fail("提现记录不存在");
		}
		Map<String, Object> data = item(row, LOG);
		data.put("lastdate", row.get("createdate"));
		data.put("accprice", (int) ShopGoods.number(user.get("balance")));
		return Json.ok(data);
	}

	/** 按审核状态的提现记录, 新的在前; txtype 为 0 时不分类型。 */
	private Object getList(Store store, Map<String, String> user, Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : store.where("tixian", "userid", user.get("id"))) {
			String txtype = p.get("txtype");
			if ((txtype == null || "0".equals(txtype) || txtype.equals(row.get("txtype"))) && row.get("isshenhe").equals(p.get("isshenhe"))) {
				rows.add(row);
			}
		}
		Collections.reverse(rows);
		List<Object> list = new ArrayList<>();
		for (Map<String, String> row : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = item(row, LIST);
			item.put("listid", Store.parse(row.get("id"), 0));
			list.add(item);
		}
		return Json.ok(list);
	}

	private static Map<String, Object> item(Map<String, String> row, String[] columns) {
		Map<String, Object> item = new LinkedHashMap<>();
		for (String column : columns) {
			String value = row.get(column) == null ? "" : row.get(column);
			boolean number = false;
			for (String n : NUMBERS) {
				number |= n.equals(column);
			}
			item.put(column, !number ? value : column.equals("price") ? (Object) ShopGoods.number(value) : (Object) Store.parse(value, 0));
		}
		return item;
	}
}
