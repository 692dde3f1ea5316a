// Part of the mall server stand-in: the ShopRecom controller (好货推荐: banners and recommended lists).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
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
}
