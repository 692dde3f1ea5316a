// Part of the mall server stand-in: the ShopOrders controller (the user's orders: list, detail,
// cancel, pay, receive, refund, delete, express, the lottery after an order).
package com.velrorel.wsh.mall.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ShopOrders extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "index":
			return index(store, p);
		case "ordersCount":
			return ordersCount(store, p);
		case "detail":
		case "cancel":
		case "payment":
		case "receive":
		case "refund":
		case "delete":
		case "express":
		case "orderPrize":
		case "getStaffGoodStatus":
			Map<String, String> order = order(store, p);
			if (order == null) {
				return Json.fail(missing(p, "userid", "ordernoid") != null ? "参数不完整" : "订单不存在");
			}
			return operate(store, action, order, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 用户自己的、未删除的订单。 */
	static Map<String, String> order(Store store, Map<String, String> p) {
		if (missing(p, "userid", "ordernoid") != null) {
			return null;
		}
		Map<String, String> order = store.find("orders", "listid", p.get("ordernoid").trim());
		if (order == null || !order.get("userid").equals(p.get("userid")) || "1".equals(order.get("deleted"))) {
			return null;
		}
		return order;
	}

	/** 订单列表: status 0 全部, 1 待付款, 2 已付款(未完成), 3 已完成; ordertype 0 全部; keywords 搜店铺名、商品名、订单号; 新的在前, 分页。 */
	private Object index(Store store, Map<String, String> p) {
		if (missing(p, "userid") != null) {
			return Json.fail("用户编号不能为空");
		}
		int tab = Store.parse(p.get("status"), 0), type = Store.parse(p.get("ordertype"), 0);
		String keywords = p.getOrDefault("keywords", "").trim();
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> order : store.where("orders", "userid", p.get("userid"))) {
			int status = Store.parse(order.get("status"), 0);
			boolean inTab = tab == 0 || tab == 1 && status == 0 || tab == 2 && (status == 1 || status == 2)
					|| tab == 3 && (status == 98 || status == 99);
			if ("1".equals(order.get("deleted")) || !inTab || type != 0 && type != Store.parse(order.get("ordertype"), 0)
					|| !keywords.isEmpty() && !searchText(store, order).contains(keywords)) {
				continue;
			}
			rows.add(0, order);
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> order : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			data.add(entity(store, order));
		}
		return Json.ok(data);
	}

	/** 各类订单数: 全部、商品、到店、服务。 */
	private Object ordersCount(Store store, Map<String, String> p) {
		if (missing(p, "userid") != null) {
			return Json.fail("用户编号不能为空");
		}
		int[] count = new int[4];
		for (Map<String, String> order : store.where("orders", "userid", p.get("userid"))) {
			if (!"1".equals(order.get("deleted"))) {
				count[0]++;
				count[Math.min(3, Math.max(1, Store.parse(order.get("ordertype"), 1)))]++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("all", count[0]);
		data.put("goods", count[1]);
		data.put("stores", count[2]);
		data.put("services", count[3]);
		return Json.ok(data);
	}

	private Object operate(Store store, String action, Map<String, String> order, Map<String, String> p) {
		int status = Store.parse(order.get("status"), 0);
		Map<String, Object> data = new LinkedHashMap<>();
		switch (action) {
		case "detail":
			return Json.ok(entity(store, order));
		case "cancel":
			if (status != 0) {
				return Json.fail("该订单不能取消");
			}
			if (missing(p, "cancel") != null) {
				return Json.fail("请选择取消原因");
			}
			order.put("status", "3");
			order.put("cancel", p.get("cancel"));
			// 未付的订单下单时用掉的金豆与余额退回
			Map<String, String> owner = store.find("user", "id", order.get("userid"));
			owner.put("ylmjindou", String.valueOf(Store.parse(owner.get("ylmjindou"), 0) + Store.parse(order.get("ylmjindou"), 0)));
			owner.put("balance", money(ShopGoods.number(owner.get("balance")) + ShopGoods.number(order.get("priceacc"))));
			order.put("ylmjindou", "0");
			order.put("priceacc", "0.00");
			return Json.ok("");
		case "payment":
			if (status != 0) {
				return Json.fail("该订单已支付");
			}
			// 支付单: 支付页按 payid 取金额
			Map<String, String> pay = new LinkedHashMap<>();
			pay.put("payid", String.valueOf(store.table("pay").size() + 1));
			pay.put("userid", order.get("userid"));
			pay.put("price", order.containsKey("payprice") ? order.get("payprice") : money(total(store, order)));
			pay.put("accprice", "0.00");
			pay.put("state", "0");
			store.table("pay").add(pay);
			order.put("payid", pay.get("payid"));
			data.put("payid", pay.get("payid"));
			return Json.ok(data);
		case "receive":
			if (status != 2 || !"1".equals(order.get("ordertype"))) {
				return Json.fail("该订单不能确认收货");
			}
			order.put("status", "98");
			order.put("finishdate", now());
			return Json.ok("");
		case "refund":
			if (status != 1 && !(status == 2 && "2".equals(order.get("ordertype")))) {
				return Json.fail("该订单不能退款");
			}
			// 退款: 订单关闭(4 交易关闭), 用掉的金豆退回金豆, 其余实付金额退回余额
			order.put("status", "4");
			Map<String, String> user = store.find("user", "id", order.get("userid"));
			int jindou = Store.parse(order.get("ylmjindou"), 0);
			user.put("ylmjindou", String.valueOf(Store.parse(user.get("ylmjindou"), 0) + jindou));
			user.put("balance", money(ShopGoods.number(user.get("balance")) + total(store, order) - jindou / 100.0));
			return Json.ok("");
		case "delete":
			if (status != 3 && status != 4 && status != 5 && status != 99) {
				return Json.fail("该订单不能删除");
			}
			order.put("deleted", "1");
			return Json.ok("");
		case "express":
			if (ShopGoods.empty(order.get("exporderno"))) {
				return Json.fail("暂无物流信息");
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, String> exp : store.where("express", "ordernoid", order.get("listid"))) {
				list.add(expinfo(order, exp));
			}
			data.put("list", list);
			return Json.ok(data);
		case "orderPrize":
			data.put("useprize", order.get("prizenum"));
			data.put("musicurl", "");
			return Json.ok(data);
		default: // getStaffGoodStatus
			data.put("isstaffgood", order.get("isstaffgood"));
			return Json.ok(data);
		}
	}

	/** 订单的全部字段, 按 OrderEntity 的字段名; 按钮由状态算出。 */
	static Map<String, Object> entity(Store store, Map<String, String> order) {
		int status = Store.parse(order.get("status"), 0), type = Store.parse(order.get("ordertype"), 1);
		boolean goodsOrder = type == 1, hasExp = !ShopGoods.empty(order.get("exporderno"));
		int prizenum = Store.parse(order.get("prizenum"), 0);
		Map<String, String> shop = store.find("shop", "id", order.get("shopid"));
		List<Object> goods = new ArrayList<>();
		double goodsprice = 0, rebate = ShopGoods.number(order.get("rebateprice"));
		int goodsnum = 0;
		for (Map<String, String> og : store.where("ordersgoods", "ordernoid", order.get("listid"))) {
			Map<String, String> g = store.find("goods", "id", og.get("goodsid"));
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("goodsid", og.get("goodsid"));
			item.put("goodsname", g == null ? og.getOrDefault("goodsname", "") : g.get("goodsname"));
			item.put("num", og.get("num"));
			item.put("oldprice", og.get("oldprice"));
			item.put("picurl", g == null ? "" : g.get("picurl"));
			item.put("price", og.get("price"));
			item.put("shopaddr", shop.get("addr"));
			item.put("shopmobile", shop.get("mobile"));
			item.put("shopname", shop.get("shopname"));
			item.put("skuid", og.get("skuid"));
			item.put("skuvalue", og.get("skuvalue"));
			item.put("startdate", order.get("startdate"));
			item.put("enddate", order.get("enddate"));
			List<Object> tickets = new ArrayList<>();
			if (!ShopGoods.empty(og.get("ticketno"))) {
				Map<String, Object> ticket = new LinkedHashMap<>();
				ticket.put("qrcode", "");
				ticket.put("status", status == 99 || status == 98 ? 1 : 0);
				ticket.put("ticketno", og.get("ticketno"));
				tickets.add(ticket);
			}
			item.put("ticket", tickets);
			item.put("expinfo", expinfo(order, null));
			goods.add(item);
			goodsprice += ShopGoods.number(og.get("price")) * Store.parse(og.get("num"), 1);
			goodsnum += Store.parse(og.get("num"), 1);
			rebate += g == null ? 0 : ShopGoods.number(g.get("rebateexmax")) * Store.parse(og.get("num"), 1);
		}
		Map<String, Object> e = new LinkedHashMap<>();
		e.put("listid", order.get("listid"));
		e.put("orderno", order.get("orderno"));
		e.put("shopid", order.get("shopid"));
		e.put("shopname", shop.get("shopname"));
		e.put("ordertype", type);
		e.put("status", status);
		boolean paid = status != 0 && status != 3;
		e.put("paystatus", flag(paid));
		e.put("paytype", Store.parse(order.get("paytype"), 1));
		e.put("exptype", goodsOrder ? 1 : 0);
		e.put("expismore", 0);
		e.put("createdate", order.get("createdate"));
		e.put("startdate", order.get("startdate"));
		e.put("enddate", order.get("enddate"));
		e.put("goodsnum", goodsnum);
		e.put("goodsprice", round(goodsprice));
		e.put("exprprice", ShopGoods.number(order.get("exprprice")));
		e.put("price", round(goodsprice + ShopGoods.number(order.get("exprprice"))));
		e.put("prices", paid ? round(goodsprice + ShopGoods.number(order.get("exprprice"))) : 0);
		e.put("shopprice", 0);
		e.put("sysprice", round(goodsprice + ShopGoods.number(order.get("exprprice"))));
		e.put("rebateprice", round(rebate));
		e.put("priceacc", ShopGoods.number(order.get("priceacc")));
		e.put("ylmjindou", Store.parse(order.get("ylmjindou"), 0));
		e.put("recname", order.get("recname"));
		e.put("recmobile", order.get("recmobile"));
		e.put("recaddr", order.get("recaddr"));
		e.put("usermsg", order.get("usermsg"));
		e.put("isshowpaybtn", flag(status == 0));
		e.put("isshowcancelbtn", flag(status == 0));
		e.put("isshowrefundbtn", flag(status == 1 || status == 2 && type == 2));
		e.put("isshowreceivebtn", flag(status == 2 && goodsOrder));
		e.put("isshowexpbtn", flag(hasExp && (status == 2 || status == 98 || status == 99)));
		e.put("isshowcommentbtn", flag(status == 98));
		e.put("isshowafterbtn", flag(goodsOrder && (status == 98 || status == 99)));
		e.put("isshowdeletebtn", flag(status == 3 || status == 4 || status == 5 || status == 99));
		e.put("isshowrebatebtn", 0);
		e.put("isshowprizebtn", flag(prizenum > 0));
		e.put("isshowprizepic", flag(prizenum > 0));
		// 抽奖: 有过抽奖机会的订单显示抽奖结果, 抽过的(award)为 9 已参与, 带上最近抽中的奖品
		Map<String, String> award = null;
		for (Map<String, String> a : store.where("award", "ordernoid", order.get("listid"))) {
			award = a;
		}
		e.put("isshowprize", flag(prizenum > 0 || award != null));
		e.put("prizestatus", award == null ? 0 : 9);
		e.put("goods", goods);
		e.put("expinfo", expinfo(order, null));
		Map<String, Object> datelog = new LinkedHashMap<>();
		datelog.put("date1", order.get("paydate"));
		datelog.put("date2", order.get("senddate"));
		datelog.put("date98", order.get("finishdate"));
		datelog.put("date99", status == 99 ? order.get("finishdate") : "");
		e.put("datelog", datelog);
		Map<String, Object> prizeinfo = new LinkedHashMap<>();
		Map<String, String> prize = award == null ? null : store.find("prize", "id", award.get("prizeid"));
		if (prize != null) {
			prizeinfo.put("prizeid", prize.get("id"));
			prizeinfo.put("prizename", prize.get("prizename"));
			prizeinfo.put("prizetype", Store.parse(prize.get("prizetype"), 0));
			prizeinfo.put("mone", prize.get("mone"));
			prizeinfo.put("createdate", award.getOrDefault("createdate", ""));
			prizeinfo.put("addr", shop.get("addr"));
			prizeinfo.put("mobile", shop.get("mobile"));
		}
		e.put("prizeinfo", prizeinfo);
		return e;
	}

	private static Map<String, Object> expinfo(Map<String, String> order, Map<String, String> exp) {
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("expcomname", order.get("expcomname"));
		info.put("exporderno", order.get("exporderno"));
		info.put("time", exp == null ? "" : exp.get("time"));
		info.put("context", exp == null ? "" : exp.get("context"));
		return info;
	}

	private static String searchText(Store store, Map<String, String> order) {
		StringBuilder sb = new StringBuilder(order.get("orderno"));
		sb.append(store.find("shop", "id", order.get("shopid")).get("shopname"));
		for (Map<String, String> og : store.where("ordersgoods", "ordernoid", order.get("listid"))) {
			Map<String, String> g = store.find("goods", "id", og.get("goodsid"));
			sb.append(g == null ? "" : g.get("goodsname"));
		}
		return sb.toString();
	}

	/**
	 * 付一张订单的 cents 分: 先用金豆(beans, 1 金豆抵 1 分), 再用余额(acc), 余下的在线支付; 用掉的金豆(ylmjindou)、
	 * 余额(priceacc)、待在线支付的(payprice)与付款方式(paytype 1 微信, 0 金豆全额, 90 账户余额)记在订单上。返回待在线支付的分数。
	 */
	static long deduct(Map<String, String> user, Map<String, String> order, long cents, boolean beans, boolean acc) {
		long jindou = beans ? Math.max(0, Math.min(cents, Store.parse(user.get("ylmjindou"), 0))) : 0;
		long balance = Math.round(ShopGoods.number(user.get("balance")) * 100);
		long used = acc ? Math.max(0, Math.min(cents - jindou, balance)) : 0;
		user.put("ylmjindou", String.valueOf(Store.parse(user.get("ylmjindou"), 0) - jindou));
		user.put("balance", money((balance - used) / 100.0));
		order.put("ylmjindou", String.valueOf(jindou));
		order.put("priceacc", money(used / 100.0));
		order.put("payprice", money((cents - jindou - used) / 100.0));
		order.put("paytype", cents - jindou - used > 0 ? "1" : used > 0 ? "90" : "0");
		return cents - jindou - used;
	}

	/** 订单实付: 商品金额加运费。 */
	static double total(Store store, Map<String, String> order) {
		double sum = ShopGoods.number(order.get("exprprice"));
		for (Map<String, String> og : store.where("ordersgoods", "ordernoid", order.get("listid"))) {
			sum += ShopGoods.number(og.get("price")) * Store.parse(og.get("num"), 1);
		}
		return sum;
	}

	private static int flag(boolean b) {
		return b ? 1 : 0;
	}

	private static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
