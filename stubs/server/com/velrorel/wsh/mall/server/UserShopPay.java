// Part of the mall server stand-in: the UserShopPay controller (drawing a prize with an order's lottery chances).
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
		case "getAward":
			return getAward(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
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
