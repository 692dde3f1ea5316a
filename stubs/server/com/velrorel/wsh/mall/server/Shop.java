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
		case "getShopList":
			return getShopList(store, p);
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

	/** 店铺是否合乎条件: 所在城市、区县, 店名或地址含关键字, 卖有该分类(含子分类)的商品。 */
	private static boolean shopMatches(Store store, Map<String, String> shop, String classid, Map<String, String> p) {
		if (!ShopGoods.empty(p.get("cityid")) && !p.get("cityid").equals(shop.get("cityid"))
				|| !ShopGoods.empty(p.get("areaid")) && !p.get("areaid").equals(shop.get("areaid"))) {
			return false;
		}
		String keywords = p.get("keywords");
		if (!ShopGoods.empty(keywords) && !shop.get("shopname").contains(keywords.trim()) && !shop.get("addr").contains(keywords.trim())) {
			return false;
		}
		Map<String, String> filter = new HashMap<>();
		filter.put("classid", classid);
		filter.put("shopid", shop.get("id"));
		for (Map<String, String> goods : store.where("goods", "shopid", shop.get("id"))) {
			if (ShopGoods.matches(store, goods, filter)) {
				return true;
			}
		}
		return false;
	}

	/** 行业分类(即商品分类): pid 下的一级; getshopnum 为 1 时带上合乎城市、区县、关键字的店铺数 shopnum; depth 为 2 时带上二级 sons。 */
	private Object getHYClassList(Store store, Map<String, String> p) {
		String pid = ShopGoods.empty(p.get("pid")) ? "0" : p.get("pid").trim();
		List<Object> data = new ArrayList<>();
		for (Map<String, String> cls : store.where("goodsclass", "pid", pid)) {
			int num = 0;
			for (Map<String, String> shop : store.table("shop")) {
				num += shopMatches(store, shop, cls.get("id"), p) ? 1 : 0;
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", cls.get("id"));
			item.put("name", cls.get("name"));
			item.put("picurl", cls.get("picurl"));
			item.put("sonsnum", String.valueOf(store.where("goodsclass", "pid", cls.get("id")).size()));
			item.put("shopnum", "1".equals(p.get("getshopnum")) ? String.valueOf(num) : "");
			if ("2".equals(p.get("depth"))) {
				List<Object> sons = new ArrayList<>();
				for (Map<String, String> son : store.where("goodsclass", "pid", cls.get("id"))) {
					Map<String, Object> item2 = new LinkedHashMap<>();
					item2.put("id", son.get("id"));
					item2.put("name", son.get("name"));
					sons.add(item2);
				}
				item.put("sons", sons);
			}
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 商家列表: 该分类的店铺, 按城市、区县、关键字筛选, 分页; 卖商品的店铺打开店铺首页(gototype 1)。 */
	private Object getShopList(Store store, Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> shop : store.table("shop")) {
			if (shopMatches(store, shop, p.get("classid"), p)) {
				rows.add(shop);
			}
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> shop : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			int sold = 0;
			for (Map<String, String> goods : store.where("goods", "shopid", shop.get("id"))) {
				sold += Store.parse(goods.get("sellnum"), 0);
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("shopid", shop.get("id"));
			item.put("name", shop.get("shopname"));
			item.put("logo", shop.get("picurl"));
			item.put("desc", shop.get("desc"));
			item.put("sellgoodsnum", String.valueOf(sold));
			item.put("distance", "");
			item.put("gototype", "1");
			data.add(item);
		}
		return Json.ok(data);
	}
}
