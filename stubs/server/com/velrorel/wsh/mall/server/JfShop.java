// Part of the mall server stand-in: the JfShop controller (goods that are exchanged with 惠通币, the balance).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class JfShop extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getGoodsList":
			List<Object> list = new ArrayList<>();
			for (Map<String, String> goods : Store.page(store.table("jfgoods"), p.get("pageindex"), p.get("pagesize"))) {
				list.add(item(goods));
			}
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("list", list);
			return Json.ok(data);
		case "getGoodsDetail":
			Map<String, String> goods = missing(p, "id") != null ? null : store.find("jfgoods", "id", p.get("id").trim());
			if (goods == null) {
				return Json.fail("商品不存在");
			}
			Map<String, Object> detail = item(goods);
			detail.put("desc", goods.get("desc"));
			List<String> piclist = new ArrayList<>();
			if (!goods.get("picurl").isEmpty()) {
				piclist.add(goods.get("picurl"));
			}
			detail.put("piclist", piclist);
			return Json.ok(detail);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 列表一项 (UNGoodEntity)。 */
	private static Map<String, Object> item(Map<String, String> goods) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("id", goods.get("id"));
		item.put("goodsname", goods.get("goodsname"));
		item.put("imgurl", goods.get("picurl"));
		item.put("kucundesc", "库存" + goods.get("kucun") + "件");
		item.put("oldprice", goods.get("oldprice"));
		item.put("price", goods.get("price"));
		return item;
	}
}
