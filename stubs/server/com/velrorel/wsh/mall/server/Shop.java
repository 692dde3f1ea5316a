// Part of the mall server stand-in: the Shop controller (goods categories).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.Comparator;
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
		case "getShopList":
			return getShopList(store, p);
		case "getShopInfo":
			return getShopInfo(store, p);
		case "getShopOtherInfo":
			return getShopOtherInfo(store, p);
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

	/** 行业分类(即商品分类): pid 下的一级; getshopnum 为 1 时带上合乎城市、区县、关键字的店铺数 shopnum; depth 为 2 时带上二级 sons。 */
	private Object getHYClassList(Store store, Map<String, String> p) {
		String pid = ShopGoods.empty(p.get("pid")) ? "0" : p.get("pid").trim();
		List<Object> data = new ArrayList<>();
		for (Map<String, String> cls : store.where("goodsclass", "pid", pid)) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", cls.get("id"));
			item.put("name", cls.get("name"));
			item.put("picurl", cls.get("picurl"));
			item.put("sonsnum", String.valueOf(store.where("goodsclass", "pid", cls.get("id")).size()));
			Map<String, String> filter = new HashMap<>(p);
			filter.put("classid", cls.get("id"));
			item.put("shopnum", "1".equals(p.get("getshopnum")) ? String.valueOf(shops(store, filter).size()) : "");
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

	/** 商家列表: 按分类(含子分类)、城市、区域、关键字筛选; type 排序(closed 距离, good 评分, new 最新, sellnum 销量), rebateorder 按返现; 分页。 */
	private Object getShopList(Store store, Map<String, String> p) {
		List<Map<String, String>> rows = shops(store, p);
		String type = p.getOrDefault("type", ""), rebate = p.getOrDefault("rebateorder", "");
		Comparator<Map<String, String>> order = null;
		if ("closed".equals(type) && missing(p, "lat", "lng") == null) {
			order = Comparator.comparingDouble(s -> distance(p, s));
		} else if ("good".equals(type)) {
			order = Comparator.comparingDouble((Map<String, String> s) -> ShopGoods.number(ext(store, s).get("score"))).reversed();
		} else if ("new".equals(type)) {
			order = Comparator.comparing((Map<String, String> s) -> ext(store, s).get("createdate")).reversed();
		} else if ("sellnum".equals(type)) {
			order = Comparator.comparingInt((Map<String, String> s) -> sold(store, s)).reversed();
		} else if (!rebate.isEmpty()) {
			order = Comparator.comparingDouble(s -> ShopGoods.number(ext(store, s).get("rebate")));
			order = "desc".equals(rebate) ? order.reversed() : order;
		}
		if (order != null) {
			rows.sort(order);
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> shop : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("shopid", shop.get("id"));
			item.put("name", shop.get("shopname"));
			item.put("logo", shop.get("picurl"));
			item.put("desc", shop.get("desc"));
			item.put("sellgoodsnum", String.valueOf(sold(store, shop)));
			item.put("distance", missing(p, "lat", "lng") == null ? Math.round(distance(p, shop)) + "m" : "");
			item.put("gototype", "1".equals(ext(store, shop).get("isfuwu")) ? "0" : "1");
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 店铺(商家)详情: 基本信息、地址、返现、商品数、已售、收藏数、userid 不空时是否已收藏、晒单数与好评率、分享信息。 */
	private Object getShopInfo(Store store, Map<String, String> p) {
		if (missing(p, "shopid") != null) {
			return Json.fail("店铺编号不能为空");
		}
		Map<String, String> shop = store.find("shop", "id", p.get("shopid"));
		if (shop == null) {
			return Json.fail("店铺不存在");
		}
		Map<String, String> ext = ext(store, shop);
		int comments = 0, good = 0, stars = 0;
		for (Map<String, String> c : ShopGoods.comments(store, shop.get("id"), "")) {
			comments++;
			good += Store.parse(c.get("levels"), 0) >= 4 ? 1 : 0;
			stars += Store.parse(c.get("levels"), 0);
		}
		Map<String, String> city = store.find("city", "cityid", shop.get("cityid"));
		Map<String, String> area = store.find("area", "areaid", shop.get("areaid"));
		Map<String, String> province = city == null ? null : store.find("province", "provinceid", city.get("provinceid"));
		int collnum = store.where("shopcollect", "shopid", shop.get("id")).size();
		boolean collected = false;
		for (Map<String, String> c : store.where("shopcollect", "shopid", shop.get("id"))) {
			collected |= c.get("userid").equals(p.get("userid"));
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", shop.get("id"));
		data.put("shanghuid", ext.get("shopcode"));
		data.put("name", shop.get("shopname"));
		data.put("desc", shop.get("desc"));
		data.put("isre", ext.get("isre"));
		data.put("logo", shop.get("picurl"));
		// 星级: 商家的等级, 没有时为晒单的平均星级(没有晒单为 5 星)
		data.put("level", !ShopGoods.empty(ext.get("level")) ? ext.get("level") : String.valueOf(comments == 0 ? 5 : Math.round((float) stars / comments)));
		data.put("tel", shop.get("mobile"));
		data.put("provinceid", city == null ? "" : city.get("provinceid"));
		data.put("cityid", shop.get("cityid"));
		data.put("areaid", shop.get("areaid"));
		data.put("addr", shop.get("addr"));
		data.put("createdate", ext.get("createdate"));
		data.put("shendate", ext.get("createdate"));
		data.put("rebateday", ext.get("rebateday"));
		data.put("rebate", ext.get("rebate"));
		data.put("sellgoodsnum", String.valueOf(sold(store, shop)));
		data.put("fwordernum", String.valueOf(ordersOf(store, shop.get("id"), "3")));
		data.put("levelimg", "");
		data.put("province", province == null ? "" : province.get("provincename"));
		data.put("city", city == null ? "" : city.get("cityname"));
		data.put("area", area == null ? "" : area.get("areaname"));
		data.put("fulladdr", shop.get("addr"));
		// 好评率: 四星及以上的晒单所占百分比
		data.put("profectpercent", String.valueOf(comments == 0 ? 100 : good * 100 / comments));
		data.put("content", ShopGoods.empty(ext.get("content")) ? shop.get("desc") : ext.get("content"));
		data.put("collnum", String.valueOf(collnum));
		data.put("newgoodsnum", String.valueOf(newGoods(store, shop)));
		data.put("goodsnum", String.valueOf(store.where("goods", "shopid", shop.get("id")).size()));
		data.put("website", ext.getOrDefault("website", ""));
		data.put("isshopcollect", collected ? "1" : "0");
		data.put("isfuwu", "1".equals(ext.get("isfuwu")) ? "1" : "0");
		data.put("isgoods", store.where("goods", "shopid", shop.get("id")).isEmpty() ? "0" : "1");
		data.put("shaidan", comments);
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("title", shop.get("shopname"));
		share.put("desc", shop.get("desc"));
		share.put("imgurl", "");
		share.put("url", "");
		data.put("shareinfo", share);
		return Json.ok(data);
	}

	/** 商家的轮播图与分享信息。 */
	private Object getShopOtherInfo(Store store, Map<String, String> p) {
		Map<String, String> shop = store.find("shop", "id", p.getOrDefault("shopid", ""));
		if (shop == null) {
			return Json.fail("商家不存在");
		}
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("title", shop.get("shopname"));
		share.put("picurl", "");
		share.put("desc", shop.get("desc"));
		share.put("link", "");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("bannerlist", new ArrayList<>());
		data.put("shareinfo", share);
		data.put("callfriends", ext(store, shop).getOrDefault("callfriends", ""));
		return Json.ok(data);
	}

	/**
	 * 符合筛选条件的商家: 所在城市、区县, 店名或地址含关键字, 卖有该分类(含子分类)的商品; 空的条件不筛选。
	 * isfuwu 不筛选: 首页的分类(classtype 1 服务)都带 isfuwu 1 打开商家列表, 列表里有服务商家也有卖货的店铺(gototype 分开)。
	 */
	static List<Map<String, String>> shops(Store store, Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> shop : store.table("shop")) {
			if (shopMatches(store, shop, p.get("classid"), p)) {
				rows.add(shop);
			}
		}
		return rows;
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

	/** 商家的服务、评分、返现等信息(shopext 表)。 */
	static Map<String, String> ext(Store store, Map<String, String> shop) {
		Map<String, String> ext = store.find("shopext", "shopid", shop.get("id"));
		return ext == null ? new HashMap<>() : ext;
	}

	private static int sold(Store store, Map<String, String> shop) {
		int sold = 0;
		for (Map<String, String> goods : store.where("goods", "shopid", shop.get("id"))) {
			sold += Store.parse(goods.get("sellnum"), 0);
		}
		return sold;
	}

	/** 新上的商品: 上架(goodsinfo 的 day, 距今天数)不到 30 天的。 */
	private static int newGoods(Store store, Map<String, String> shop) {
		int n = 0;
		for (Map<String, String> goods : store.where("goods", "shopid", shop.get("id"))) {
			Map<String, String> info = store.find("goodsinfo", "goodsid", goods.get("id"));
			n += info != null && Store.parse(info.get("day"), 30) < 30 ? 1 : 0;
		}
		return n;
	}

	private static int ordersOf(Store store, String shopid, String ordertype) {
		int n = 0;
		for (Map<String, String> order : store.where("orders", "shopid", shopid)) {
			n += ordertype.equals(order.get("ordertype")) ? 1 : 0;
		}
		return n;
	}

	private static double distance(Map<String, String> p, Map<String, String> shop) {
		double lat1 = Math.toRadians(ShopGoods.number(p.get("lat"))), lat2 = Math.toRadians(ShopGoods.number(shop.get("lat")));
		double dLat = lat2 - lat1, dLng = Math.toRadians(ShopGoods.number(shop.get("lng")) - ShopGoods.number(p.get("lng")));
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
