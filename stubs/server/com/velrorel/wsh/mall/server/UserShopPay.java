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

	/** 抽一次奖: 用掉一个订单的一次机会, 奖品按抽奖次数轮流; total 为抽之前的剩余次数。 */
	private Object getAward(Store store, Map<String, String> p) {
		if (missing(p, "userid") != null) {
			return Json.fail("用户编号不能为空");
		}
		int total = 0;
		Map<String, String> from = null;
		for (Map<String, String> order : store.where("orders", "userid", p.get("userid"))) {
			int n = Store.parse(order.get("prizenum"), 0);
			total += n;
			if (n > 0 && from == null) {
				from = order;
			}
		}
		List<Map<String, String>> prizes = store.table("prize");
		if (from == null || prizes.isEmpty()) {
			return Json.fail("您的抽奖次数已用完");
		}
		from.put("prizenum", String.valueOf(Store.parse(from.get("prizenum"), 0) - 1));
		int index = store.where("prizelog", "userid", p.get("userid")).size() % prizes.size();
		Map<String, String> prize = prizes.get(index);
		Map<String, String> log = new LinkedHashMap<>();
		log.put("id", String.valueOf(store.table("prizelog").size() + 1));
		log.put("userid", p.get("userid"));
		log.put("ordernoid", from.get("listid"));
		log.put("prizeid", prize.get("id"));
		store.table("prizelog").add(log);
		List<Object> names = new ArrayList<>();
		for (Map<String, String> each : prizes) {
			names.add(each.get("prizename"));
		}
		Map<String, String> shop = store.find("shop", "id", from.get("shopid"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("index", String.valueOf(index));
		data.put("huoid", "1");
		data.put("prizeid", prize.get("id"));
		data.put("prizename", prize.get("prizename"));
		data.put("gailv", prize.get("gailv"));
		data.put("price", prize.get("price"));
		data.put("total", String.valueOf(total));
		data.put("mone", "1");
		data.put("names", names);
		data.put("prizetype", prize.get("prizetype"));
		data.put("addr", shop.get("addr"));
		data.put("mobile", shop.get("mobile"));
		return Json.ok(data);
	}
}
