// Part of the mall server stand-in: the UserShopCar controller (the user's cart).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserShopCar extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "addCart":
			return addCart(store, p, false);
		case "buyCart":
			return addCart(store, p, true);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 加入购物车(同一规格累加数量); 立即购买时只选中这一件, 数量为所买数量。 */
	private Object addCart(Store store, Map<String, String> p, boolean buy) {
		if (missing(p, "userid") != null || store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("请先登录");
		}
		Map<String, String> goods = missing(p, "goodsid") == null ? store.find("goods", "id", p.get("goodsid")) : null;
		if (goods == null) {
			return Json.fail("商品不存在或已下架");
		}
		String skuid = p.getOrDefault("skuid", "").trim();
		Map<String, String> sku = skuid.isEmpty() ? null : store.find("sku", "id", skuid);
		if (!store.where("sku", "goodsid", goods.get("id")).isEmpty() && (sku == null || !goods.get("id").equals(sku.get("goodsid")))) {
			return Json.fail("请选择商品规格");
		}
		int num = Store.parse(p.get("num"), 0);
		if (num <= 0) {
			return Json.fail("商品数量不能为0");
		}
		List<Map<String, String>> cart = store.table("cart");
		Map<String, String> row = null;
		for (Map<String, String> r : store.where("cart", "userid", p.get("userid"))) {
			if (r.get("goodsid").equals(goods.get("id")) && r.get("skuid").equals(sku == null ? "" : sku.get("id"))) {
				row = r;
			}
			if (buy) {
				r.put("selected", "0");
			}
		}
		int total = row == null || buy ? num : Store.parse(row.get("num"), 0) + num;
		if (total > Store.parse((sku == null ? goods : sku).get("kucun"), 0)) {
			return Json.fail("库存不足");
		}
		if (row == null) {
			int id = 1;
			for (Map<String, String> r : cart) {
				id = Math.max(id, Store.parse(r.get("cartid"), 0) + 1);
			}
			row = new LinkedHashMap<>();
			row.put("cartid", String.valueOf(id));
			row.put("userid", p.get("userid"));
			row.put("goodsid", goods.get("id"));
			row.put("skuid", sku == null ? "" : sku.get("id"));
			cart.add(row);
		}
		row.put("num", String.valueOf(total));
		row.put("selected", "1");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("cartid", row.get("cartid"));
		return Json.ok(data);
	}
}
