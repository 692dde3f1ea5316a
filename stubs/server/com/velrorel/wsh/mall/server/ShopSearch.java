// Part of the mall server stand-in: the ShopSearch controller (the hot search words).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopSearch extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getHotKeywords":
			return hotKeywords(store, "shop");
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 该处(shop 商城, read 文章)的热门搜索词。 */
	static Object hotKeywords(Store store, String place) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> row : store.where("hotkeyword", "place", place)) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("keyword", row.get("keyword"));
			data.add(item);
		}
		return Json.ok(data);
	}
}
