// Part of the mall server stand-in: the UserShopPay controller (what a payment is for; WeChat's prepay id;
// drawing a prize with an order's lottery chances).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserShopPay extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "payDetail":
		case "getPrepayid":
			Map<String, String> pay = missing(p, "userid", "payid") == null ? store.find("pay", "payid", p.get("payid")) : null;
			if (pay == null || !pay.get("userid").equals(p.get("userid"))) {
				return Json.fail("付款单不存在");
			}
			return "payDetail".equals(action) ? payDetail(store, pay) : getPrepayid(store, pay);
		case "getAward":
			return getAward(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 付款单: 付款人昵称、订单号(多个店铺的订单以","相连)、待付金额。 */
	private Object payDetail(Store store, Map<String, String> pay) {
		List<Map<String, String>> orders = store.where("orders", "payid", pay.get("payid"));
		StringBuilder orderno = new StringBuilder();
		for (Map<String, String> order : orders) {
			orderno.append(orderno.length() > 0 ? "," : "").append(order.get("orderno"));
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("nicheng", store.find("user", "id", pay.get("userid")).get("nickname"));
		data.put("orderno", orderno.toString());
		data.put("price", pay.get("price"));
		data.put("paytype", "1");
		data.put("orderid", orders.isEmpty() ? "" : orders.get(0).get("listid"));
		data.put("ordertype", orders.isEmpty() ? "1" : orders.get(0).get("ordertype"));
		return Json.ok(data);
	}

	/** 微信预付单: 已付的单不能再付。 */
	private Object getPrepayid(Store store, Map<String, String> pay) {
		if ("1".equals(pay.get("state"))) {
			return Json.fail("该订单已支付");
		}
		// The WeChat reply is built here without any request to WeChat Pay: appid and mch_id are
		// fixed strings, and nonce_str and prepay_id are taken from md5 of the payment id. WeChat
		// Pay's unified-order API, by contrast, issues the prepay_id itself.
		Map<String, Object> wx = new LinkedHashMap<>();
		wx.put("appid", "wx_mall_android");
		wx.put("mch_id", "1000000001");
		wx.put("nonce_str", md5("nonce|" + pay.get("payid")).substring(0, 16));
		wx.put("prepay_id", "wx" + md5("prepay|" + pay.get("payid")).substring(0, 24));
		wx.put("trade_type", "APP");
		wx.put("result_code", "SUCCESS");
		wx.put("return_code", "SUCCESS");
		wx.put("return_msg", "OK");
		Map<String, Object> req = new LinkedHashMap<>();
		req.put("code", "1");
		req.put("req", wx);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("payid", pay.get("payid"));
		data.put("body", "商城订单");
		data.put("req", req);
		return Json.ok(data);
	}

	/**
	 * 抽一次奖: 用掉用户最新一张还有机会(prizenum)的订单的一次机会(付清的付款单给它的订单一次, 见 UserShopCar);
	 * 按中奖概率(gailv, 合计 100)在转盘的十个奖品里取一个有库存的; 金豆、现金记到用户名下; 实物到该订单的店铺领取。
	 * total 为这张订单抽之前的机会数。
	 */
	private Object getAward(Store store, Map<String, String> p) {
		Map<String, String> user = missing(p, "userid") == null ? store.find("user", "id", p.get("userid")) : null;
		if (user == null) {
			return Json.fail("请先登录");
		}
		Map<String, String> from = null;
		for (Map<String, String> order : store.where("orders", "userid", user.get("id"))) {
			if (Store.parse(order.get("prizenum"), 0) > 0) {
				from = order;
			}
		}
		List<Map<String, String>> prizes = store.table("prize");
		if (from == null || prizes.isEmpty()) {
			return Json.fail("您的抽奖次数已用完");
		}
		int total = Store.parse(from.get("prizenum"), 0);
		from.put("prizenum", String.valueOf(total - 1));
		int point = (store.where("award", "userid", user.get("id")).size() * 37 + 11) % 100;
		Map<String, String> prize = prizes.get(prizes.size() - 1);
		for (Map<String, String> r : prizes) {
			point -= Store.parse(r.get("gailv"), 0);
			if (point < 0 && Store.parse(r.get("kucun"), 0) > 0) {
				prize = r;
				break;
			}
		}
		prize.put("kucun", String.valueOf(Store.parse(prize.get("kucun"), 0) - 1));
		if ("2".equals(prize.get("prizetype"))) {
			user.put("ylmjindou", String.valueOf(Store.parse(user.get("ylmjindou"), 0) + Store.parse(prize.get("mone"), 0)));
		} else if ("9".equals(prize.get("prizetype"))) {
			user.put("balance", String.format(java.util.Locale.ROOT, "%.2f", ShopGoods.number(user.get("balance")) + ShopGoods.number(prize.get("mone"))));
		}
		Map<String, String> award = new LinkedHashMap<>();
		award.put("id", String.valueOf(store.table("award").size() + 1));
		award.put("userid", user.get("id"));
		award.put("ordernoid", from.get("listid"));
		award.put("prizeid", prize.get("id"));
		award.put("createdate", ShopOrders.now());
		store.table("award").add(award);
		List<Object> names = new ArrayList<>();
		for (Map<String, String> r : prizes) {
			names.add(r.get("prizename"));
		}
		Map<String, String> shop = store.find("shop", "id", from.get("shopid"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("index", String.valueOf(prizes.indexOf(prize)));
		data.put("huoid", "1");
		data.put("prizeid", prize.get("id"));
		data.put("prizename", prize.get("prizename"));
		data.put("gailv", prize.get("gailv"));
		data.put("price", prize.get("price"));
		data.put("total", String.valueOf(total));
		data.put("mone", prize.get("mone"));
		data.put("names", names);
		data.put("prizetype", prize.get("prizetype"));
		data.put("addr", shop.get("addr"));
		data.put("mobile", shop.get("mobile"));
		return Json.ok(data);
	}
}
