// Part of the mall server stand-in: the Shop controller (goods categories).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Shop extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getGoodsClass":
			return getGoodsClass(store, p);
		case "getHYClassList":
			return getHYClassList(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 分类: pid 下的分类(空为一级); depth 为 1 时只要这一级, 否则带上子分类 sons; getgoodsnum 为 1 时带商品数。 */
	private Object getGoodsClass(Store store, Map<String, String> p) {
		String pid = ShopGoods.empty(p.get("pid")) ? "0" : p.get("pid").trim();
		boolean withSons = !"1".equals(p.get("depth"));
		List<Object> data = new ArrayList<>();
		for (Map<String, String> cls : store.where("goodsclass", "pid", pid)) {
			Map<String, Object> item = item(store, cls, p);
			item.put("icon1", cls.get("icon1"));
			item.put("icon1active", cls.get("icon1active"));
			item.put("icon2", cls.get("icon2"));
			item.put("icon2active", cls.get("icon2active"));
			if (withSons) {
				List<Object> sons = new ArrayList<>();
				for (Map<String, String> son : store.where("goodsclass", "pid", cls.get("id"))) {
					sons.add(item(store, son, p));
				}
				item.put("sons", sons);
			}
			data.add(item);
		}
		return Json.ok(data);
	}

	private static Map<String, Object> item(Store store, Map<String, String> cls, Map<String, String> p) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("id", cls.get("id"));
		item.put("name", cls.get("name"));
		item.put("picurl", cls.get("picurl"));
		item.put("sonsnum", String.valueOf(store.where("goodsclass", "pid", cls.get("id")).size()));
		if ("1".equals(p.get("getgoodsnum"))) {
			// 该分类下符合城市、区域、关键字的商品数
			Map<String, String> filter = new HashMap<>();
			filter.put("classid", cls.get("id"));
			filter.put("cityid", p.get("cityid"));
			filter.put("areaid", p.get("areaid"));
			filter.put("keywords", p.get("keywords"));
			int num = 0;
			for (Map<String, String> goods : store.table("goods")) {
				if (ShopGoods.matches(store, goods, filter)) {
					num++;
				}
			}
			item.put("goodsnum", String.valueOf(num));
		} else {
			item.put("goodsnum", "");
		}
		return item;
	}

	/** 行业分类: 一级行业, depth 为 2 时带上二级 sons。 */
	private Object getHYClassList(Store store, Map<String, String> p) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> hy : store.where("hangye", "pid", "0")) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", hy.get("id"));
			item.put("name", hy.get("name"));
			List<Object> sons = new ArrayList<>();
			if ("2".equals(p.get("depth"))) {
				for (Map<String, String> son : store.where("hangye", "pid", hy.get("id"))) {
					Map<String, Object> s = new LinkedHashMap<>();
					s.put("id", son.get("id"));
					s.put("name", son.get("name"));
					sons.add(s);
				}
			}
			item.put("sons", sons);
			data.add(item);
		}
		return Json.ok(data);
	}
}
