// Part of the mall server stand-in: the UserShopPay controller (what a payment is for; WeChat's prepay id).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserShopPay extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> pay = missing(p, "userid", "payid") == null ? store.find("pay", "payid", p.get("payid")) : null;
		if (pay == null || !pay.get("userid").equals(p.get("userid"))) {
			return Json.fail("付款单不存在");
		}
		switch (action) {
		case "payDetail":
			return payDetail(store, pay);
		case "getPrepayid":
			return getPrepayid(store, pay);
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
		data.put("orderid", orders.isEmpty() ? "" : orders.get(0).get("orderid"));
		data.put("ordertype", "1");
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
}
