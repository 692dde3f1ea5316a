// Part of the mall server stand-in: the UserCollect controller (the user's collected shops).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class UserCollect extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "addShopCollect":
			return addShopCollect(store, p);
		case "delShopCollect":
			return delShopCollect(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 用户收藏该店铺的记录, 没有时为 null。 */
	private static Map<String, String> collect(Store store, Map<String, String> p) {
		for (Map<String, String> c : store.where("shopcollect", "userid", p.get("userid"))) {
			if (c.get("shopid").equals(p.get("shopid"))) {
				return c;
			}
		}
		return null;
	}

	/** 收藏店铺。 */
	private Object addShopCollect(Store store, Map<String, String> p) {
		if (missing(p, "userid", "shopid") != null || store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("请先登录");
		}
		Map<String, String> shop = store.find("shop", "id", p.get("shopid"));
		if (shop == null) {
			return Json.fail("店铺不存在");
		}
		if (collect(store, p) != null) {
			return Json.fail("您已收藏过该店铺");
		}
		Map<String, String> c = new LinkedHashMap<>();
		c.put("collectid", String.valueOf(store.table("shopcollect").size() + 1));
		c.put("userid", p.get("userid"));
		c.put("shopid", shop.get("id"));
		store.table("shopcollect").add(c);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("collectid", c.get("collectid"));
		data.put("shopid", shop.get("id"));
		data.put("shopname", shop.get("shopname"));
		data.put("isre", Shop.ext(store, shop).get("isre"));
		data.put("level", Shop.ext(store, shop).get("level"));
		data.put("levelimg", "");
		data.put("fulladdr", shop.get("addr"));
		data.put("isbinding", "1");
		data.put("mobile", shop.get("mobile"));
		data.put("catelist", new ArrayList<>());
		Map<String, Object> answer = Json.ok(data);
		answer.put("msg", "收藏成功");
		return answer;
	}

	/** 取消收藏店铺。 */
	private Object delShopCollect(Store store, Map<String, String> p) {
		Map<String, String> c = collect(store, p);
		if (c == null) {
			return Json.fail("您还没有收藏该店铺");
		}
		store.table("shopcollect").remove(c);
		Map<String, Object> answer = Json.ok("");
		answer.put("msg", "已取消收藏");
		return answer;
	}
}
