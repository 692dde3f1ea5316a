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
		case "getShopInfo":
			return getShopInfo(store, p);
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

	/** 店铺详情: 商品数、已售、收藏数, userid 不空时带上是否已收藏。 */
	private Object getShopInfo(Store store, Map<String, String> p) {
		if (missing(p, "shopid") != null) {
			return Json.fail("店铺编号不能为空");
		}
		Map<String, String> shop = store.find("shop", "id", p.get("shopid"));
		if (shop == null) {
			return Json.fail("店铺不存在");
		}
		int sold = 0, comments = 0, good = 0, stars = 0;
		List<Map<String, String>> goods = store.where("goods", "shopid", shop.get("id"));
		for (Map<String, String> g : goods) {
			sold += Store.parse(g.get("sellnum"), 0);
			for (Map<String, String> c : store.where("comment", "goodsid", g.get("id"))) {
				comments++;
				good += Store.parse(c.get("levels"), 0) >= 4 ? 1 : 0;
				stars += Store.parse(c.get("levels"), 0);
			}
		}
		List<Map<String, String>> collects = store.where("shopcollect", "shopid", shop.get("id"));
		boolean collected = false;
		for (Map<String, String> c : collects) {
			collected |= c.get("userid").equals(p.get("userid"));
		}
		Map<String, String> city = store.find("city", "cityid", shop.get("cityid"));
		Map<String, String> area = store.find("area", "areaid", shop.get("areaid"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", shop.get("id"));
		data.put("name", shop.get("shopname"));
		data.put("logo", shop.get("picurl"));
		data.put("desc", shop.get("desc"));
		data.put("content", shop.get("desc"));
		data.put("tel", shop.get("mobile"));
		data.put("cityid", shop.get("cityid"));
		data.put("areaid", shop.get("areaid"));
		data.put("city", city == null ? "" : city.get("cityname"));
		data.put("area", area == null ? "" : area.get("areaname"));
		data.put("addr", shop.get("addr"));
		data.put("fulladdr", shop.get("addr"));
		data.put("goodsnum", String.valueOf(goods.size()));
		data.put("sellgoodsnum", String.valueOf(sold));
		data.put("newgoodsnum", "0");
		data.put("collnum", String.valueOf(collects.size()));
		data.put("isshopcollect", collected ? "1" : "0");
		// 星级: 晒单的平均星级, 没有晒单为 5 星
		data.put("level", String.valueOf(comments == 0 ? 5 : Math.round((float) stars / comments)));
		// 好评率: 四星及以上的晒单所占百分比
		data.put("profectpercent", String.valueOf(comments == 0 ? 100 : good * 100 / comments));
		data.put("isfuwu", "0");
		data.put("isgoods", "1");
		data.put("website", "");
		data.put("levelimg", "");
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
