// Part of the mall server stand-in: the ShopRecom controller (好货推荐: banners and recommended lists).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopRecom extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "banner":
			return banner(store);
		case "index":
			return index(store, p);
		case "goodsList":
			return goodsList(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 好货推荐页的轮播图。 */
	private Object banner(Store store) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> banner : store.where("banner", "place", "recom")) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", banner.get("listid"));
			item.put("title", banner.get("title"));
			item.put("picurl", banner.get("picurl"));
			item.put("linkurl", banner.get("linkurl"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 推荐专题列表, 分页。 */
	private Object index(Store store, Map<String, String> p) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> recom : Store.page(store.table("recom"), p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", recom.get("listid"));
			item.put("recomid", recom.get("recomid"));
			item.put("title", recom.get("title"));
			item.put("picurl", recom.get("picurl"));
			item.put("bannerpic", recom.get("bannerpic"));
			item.put("sharepic", recom.get("sharepic"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 专题里的商品: 按 sort(sellnum/price/rebate + Asc/Desc)排序, 分页; 没有该专题时答 0。 */
	private Object goodsList(Store store, Map<String, String> p) {
		Map<String, String> recom = store.find("recom", "listid", p.getOrDefault("recomid", ""));
		if (recom == null) {
			return Json.fail("该专题不存在");
		}
		List<Map<String, String>> rows = new ArrayList<>();
		for (String id : recom.get("goodsids").split(",")) {
			Map<String, String> goods = store.find("goods", "id", id.trim());
			if (goods != null) {
				rows.add(goods);
			}
		}
		String sort = p.getOrDefault("sort", "");
		String column = sort.startsWith("sellnum") ? "sellnum" : sort.startsWith("rebate") ? "rebateexmax" : "price";
		Comparator<Map<String, String>> order = Comparator.comparingDouble(g -> ShopGoods.number(g.get(column)));
		rows.sort(sort.endsWith("Asc") ? order : order.reversed());
		List<Object> data = new ArrayList<>();
		for (Map<String, String> goods : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("goodsid", goods.get("id"));
			item.put("goodsname", goods.get("goodsname"));
			item.put("imgurl", goods.get("picurl"));
			item.put("price", goods.get("price"));
			item.put("sellnum", goods.get("sellnum"));
			data.add(item);
		}
		return Json.ok(data);
	}
}
