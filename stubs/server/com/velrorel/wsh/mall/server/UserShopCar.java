// Part of the mall server stand-in: the UserShopCar controller (after a goods order is paid).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.Map;

class UserShopCar extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "paySuccess":
			return paySuccess(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 付款成功页: 支付单的订单、抽奖次数与分享信息。 */
	private Object paySuccess(Store store, Map<String, String> p) {
		Map<String, String> pay = store.find("pay", "payid", p.getOrDefault("payid", ""));
		if (pay == null || !pay.get("userid").equals(p.get("userid"))) {
			return Json.fail("支付记录不存在");
		}
		Map<String, String> order = store.find("orders", "listid", pay.get("ordernoid"));
		Map<String, String> shop = store.find("shop", "id", order.get("shopid"));
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("title", shop.get("shopname"));
		share.put("picurl", "");
		share.put("desc", shop.get("desc"));
		share.put("linkurl", "");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ordernoid", order.get("listid"));
		data.put("shopid", shop.get("id"));
		data.put("isguanzhu", "1");
		data.put("wxeqrpicurl", "");
		data.put("prizetotal", order.get("prizenum"));
		data.put("musicurl", "");
		data.put("shareinfo", share);
		return Json.ok(data);
	}
}
