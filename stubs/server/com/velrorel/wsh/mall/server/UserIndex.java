// Part of the mall server stand-in: the UserIndex controller (the "mine" page's figures).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.Map;

class UserIndex extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getIndexInfo":
			return getIndexInfo(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** “我的”页面: 昵称、头像、余额、累计金豆、待领取返现。 */
	private Object getIndexInfo(Store store, Map<String, String> p) {
		Map<String, String> user = Bills.user(store, p);
		if (user == null) {
			return Json.fail("用户不存在");
		}
		double rebate = 0;
		for (Map<String, String> log : store.where("cashbacklog", "userid", user.get("id"))) {
			rebate += "0".equals(log.get("isget")) ? ShopGoods.number(log.get("rebateprice")) : 0;
		}
		Map<String, Object> userinfo = new LinkedHashMap<>();
		userinfo.put("nicheng", user.get("nickname"));
		userinfo.put("facepicurl", user.get("facepicurl"));
		userinfo.put("accprice", user.get("balance"));
		userinfo.put("ylmjindouz", user.get("ylmjindou"));
		userinfo.put("sonsuser", "0");
		userinfo.put("rebate", Bills.money(rebate));
		userinfo.put("isgetrebate", rebate > 0 ? "1" : "0");
		userinfo.put("ziliaostatus", "1");
		userinfo.put("ziliaowarning", "");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userinfo", userinfo);
		data.put("shareinfo", new LinkedHashMap<>());
		return Json.ok(data);
	}
}
