// Part of the mall server stand-in: the AppShopCar controller (the number of goods in the user's cart).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.Map;

class AppShopCar extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getCartTotal":
			return getCartTotal(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 购物车里商品的件数。 */
	private Object getCartTotal(Store store, Map<String, String> p) {
		if (missing(p, "userid") != null) {
			return Json.fail("用户编号不能为空");
		}
		if (store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("用户不存在");
		}
		int total = 0;
		for (Map<String, String> row : store.where("cart", "userid", p.get("userid"))) {
			total += Store.parse(row.get("num"), 0);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("carttotal", String.valueOf(total));
		return Json.ok(data);
	}
}
