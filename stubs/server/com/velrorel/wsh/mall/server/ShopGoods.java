// Part of the mall server stand-in: the ShopGoods controller (goods lists, hot goods, nearby shops).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ShopGoods extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getGoodsList":
			return getGoodsList(store, p);
		case "getHotGoods":
			return getHotGoods(store, p);
		case "getHomeNearbyShop":
			return getHomeNearbyShop(store, p);
		case "getSearchList":
			return getSearchList(store, p);
		case "getGoodsDetail":
			return getGoodsDetail(store, p);
		case "getGoodsComments":
			return getGoodsComments(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 商品列表: 按分类(含子分类)、城市、关键字、店铺、价格区间、包邮筛选, 按 listorder 排序, 分页。 */
	private Object getGoodsList(Store store, Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> goods : store.table("goods")) {
			if (matches(store, goods, p)) {
				rows.add(goods);
			}
		}
		Comparator<Map<String, String>> order = null;
		String listorder = p.getOrDefault("listorder", "");
		if (listorder.startsWith("sellnum")) {
			order = Comparator.comparingDouble(g -> number(g.get("sellnum")));
		} else if (listorder.startsWith("price")) {
			order = Comparator.comparingDouble(g -> number(g.get("price")));
		} else if (listorder.startsWith("rebate")) {
			order = Comparator.comparingDouble(g -> number(g.get("rebateexmax")));
		}
		if (order != null) {
			rows.sort(listorder.endsWith("Desc") ? order.reversed() : order);
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> goods : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", goods.get("id"));
			item.put("goodsname", goods.get("goodsname"));
			item.put("picurl", goods.get("picurl"));
			item.put("price", goods.get("price"));
			item.put("oldprice", goods.get("oldprice"));
			item.put("pricemin", priceMin(store, goods));
			item.put("rebateexmax", goods.get("rebateexmax"));
			item.put("sellnum", goods.get("sellnum"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 首页热销: 热销商品按销量从高到低, 分页。 */
	private Object getHotGoods(Store store, Map<String, String> p) {
		List<Map<String, String>> rows = store.where("goods", "ishot", "1");
		rows.sort(Comparator.comparingDouble((Map<String, String> g) -> number(g.get("sellnum"))).reversed());
		List<Object> data = new ArrayList<>();
		for (Map<String, String> goods : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", goods.get("id"));
			item.put("goodsname", goods.get("goodsname"));
			item.put("picurl", goods.get("picurl"));
			item.put("price", goods.get("price"));
			item.put("sellnum", goods.get("sellnum"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 附近店铺: 有经纬度时按距离由近到远, 分页; 已售为店内商品销量之和。 */
	private Object getHomeNearbyShop(Store store, Map<String, String> p) {
		final boolean located = missing(p, "lat", "lng") == null;
		List<Map<String, String>> rows = new ArrayList<>(store.table("shop"));
		if (located) {
			rows.sort(Comparator.comparingDouble(s -> distance(p, s)));
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> shop : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			int sold = 0;
			for (Map<String, String> goods : store.where("goods", "shopid", shop.get("id"))) {
				sold += Store.parse(goods.get("sellnum"), 0);
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", shop.get("id"));
			item.put("shopname", shop.get("shopname"));
			item.put("picurl", shop.get("picurl"));
			item.put("distance", located ? meters(distance(p, shop)) : "");
			item.put("desc", shop.get("desc"));
			item.put("sellgoodsnum", String.valueOf(sold));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 商品详情: 价格区间、库存、晒单数、所属店铺、图文详情与扫码分享的话(goodsinfo), userid 不空时带上是否已收藏。 */
	private Object getGoodsDetail(Store store, Map<String, String> p) {
		if (missing(p, "id") != null) {
			return Json.fail("商品编号不能为空");
		}
		Map<String, String> goods = store.find("goods", "id", p.get("id"));
		if (goods == null) {
			return Json.fail("商品不存在或已下架");
		}
		String max = goods.get("price");
		for (Map<String, String> sku : store.where("sku", "goodsid", goods.get("id"))) {
			if (number(sku.get("price")) > number(max)) {
				max = sku.get("price");
			}
		}
		Map<String, String> shop = store.find("shop", "id", goods.get("shopid"));
		Map<String, Object> shopinfo = new LinkedHashMap<>();
		shopinfo.put("shopid", shop.get("id"));
		shopinfo.put("shopname", shop.get("shopname"));
		shopinfo.put("kefutel", shop.get("mobile"));
		shopinfo.put("shopfulladdr", shop.get("addr"));
		List<Object> slides = new ArrayList<>();
		Map<String, Object> slide = new LinkedHashMap<>();
		slide.put("picurl", goods.get("picurl"));
		slides.add(slide);
		boolean collected = false;
		for (Map<String, String> c : store.where("goodscollect", "goodsid", goods.get("id"))) {
			collected |= c.get("userid").equals(p.get("userid"));
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", goods.get("id"));
		data.put("goodsname", goods.get("goodsname"));
		data.put("picurl", goods.get("picurl"));
		data.put("price", goods.get("price"));
		data.put("oldprice", goods.get("oldprice"));
		data.put("pricemin", priceMin(store, goods));
		data.put("pricemax", max);
		data.put("rebateexmax", goods.get("rebateexmax"));
		// 包邮的免运费, 否则运费 8 元
		data.put("exprprice", "1".equals(goods.get("isbaoyou")) ? "0" : "8.00");
		data.put("kucun", goods.get("kucun"));
		data.put("shaidan", String.valueOf(store.where("comment", "goodsid", goods.get("id")).size()));
		Map<String, String> info = store.find("goodsinfo", "goodsid", goods.get("id"));
		data.put("content", info == null ? "" : info.get("content"));
		data.put("callfriends", info == null ? "" : info.get("callfriends"));
		data.put("isalreadycollect", collected ? "1" : "0");
		data.put("shopinfo", shopinfo);
		data.put("slidepicurls", slides);
		data.put("shareinfo", shareinfo(store, goods));
		return Json.ok(data);
	}

	/** 晒单(评价)列表: 某商品或某商家的商品的晒单(商品评价页写的也在其中), 新的在前, 分页。 */
	private Object getGoodsComments(Store store, Map<String, String> p) {
		if (missing(p, "goodsid") != null && missing(p, "shopid") != null) {
			return Json.fail("商品编号不能为空");
		}
		List<Map<String, String>> rows = comments(store, p.get("shopid"), p.get("goodsid"));
		rows.sort(Comparator.comparing((Map<String, String> c) -> c.get("createdate")).reversed());
		List<Object> data = new ArrayList<>();
		for (Map<String, String> c : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			List<Object> shaidanpics = new ArrayList<>();
			for (Map<String, String> pic : store.where("commentpic", "commentid", c.get("id"))) {
				shaidanpics.add(pic.get("picurl"));
			}
			int pics = shaidanpics.size();
			Map<String, Object> item = new LinkedHashMap<>(c);
			item.put("isshaidan", pics > 0 ? "1" : "0");
			item.put("shaidanpics", shaidanpics);
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 商品是否符合筛选条件(空的条件不筛选)。 */
	static boolean matches(Store store, Map<String, String> goods, Map<String, String> p) {
		String classid = p.get("classid");
		if (!empty(classid) && !inClass(store, goods, classid)) {
			return false;
		}
		String cityid = p.get("cityid"), areaid = p.get("areaid");
		if (!empty(cityid) || !empty(areaid)) {
			Map<String, String> shop = store.find("shop", "id", goods.get("shopid"));
			if (shop == null || !empty(cityid) && !cityid.equals(shop.get("cityid"))
					|| !empty(areaid) && !areaid.equals(shop.get("areaid"))) {
				return false;
			}
		}
		String keywords = p.get("keywords");
		if (!empty(keywords) && !goods.get("goodsname").contains(keywords.trim())) {
			return false;
		}
		String shopid = p.get("shopid");
		if (!empty(shopid) && !shopid.equals(goods.get("shopid"))) {
			return false;
		}
		double price = number(goods.get("price"));
		if (!empty(p.get("minprice")) && price < number(p.get("minprice"))) {
			return false;
		}
		if (!empty(p.get("maxprice")) && price > number(p.get("maxprice"))) {
			return false;
		}
		return !"1".equals(p.get("isbaoyou")) || "1".equals(goods.get("isbaoyou"));
	}

	/** 商品属于该分类或其子分类。 */
	static boolean inClass(Store store, Map<String, String> goods, String classid) {
		if (classid.equals(goods.get("classid"))) {
			return true;
		}
		Map<String, String> cls = store.find("goodsclass", "id", goods.get("classid"));
		return cls != null && classid.equals(cls.get("pid"));
	}

	/** 最低价: 规格中的最低价, 没有规格时为商品价。 */
	static String priceMin(Store store, Map<String, String> goods) {
		String min = goods.get("price");
		for (Map<String, String> sku : store.where("sku", "goodsid", goods.get("id"))) {
			if (number(sku.get("price")) < number(min)) {
				min = sku.get("price");
			}
		}
		return min;
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 两点间的球面距离(米)。 */
	private static double distance(Map<String, String> p, Map<String, String> shop) {
		double lat1 = Math.toRadians(number(p.get("lat"))), lat2 = Math.toRadians(number(shop.get("lat")));
		double dLat = lat2 - lat1, dLng = Math.toRadians(number(shop.get("lng")) - number(p.get("lng")));
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String meters(double m) {
		return m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000);
	}

	/** 搜索联想: shopnum 为店名含关键字或卖有含关键字商品的店铺数, keywordlist 为含关键字的商品名及其件数。 */
	private Object getSearchList(Store store, Map<String, String> p) {
		if (missing(p, "keywords") != null) {
			return Json.fail("请输入搜索内容");
		}
		String keywords = p.get("keywords").trim();
		Map<String, Integer> names = new LinkedHashMap<>();
		java.util.Set<String> shops = new java.util.HashSet<>();
		for (Map<String, String> goods : store.table("goods")) {
			if (matches(store, goods, p)) {
				names.merge(goods.get("goodsname"), 1, Integer::sum);
				shops.add(goods.get("shopid"));
			}
		}
		for (Map<String, String> shop : store.table("shop")) {
			if (shop.get("shopname").contains(keywords)) {
				shops.add(shop.get("id"));
			}
		}
		List<Object> keywordlist = new ArrayList<>();
		for (Map.Entry<String, Integer> name : names.entrySet()) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("name", name.getKey());
			item.put("num", String.valueOf(name.getValue()));
			keywordlist.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("shopnum", String.valueOf(shops.size()));
		data.put("keywordlist", keywordlist);
		return Json.ok(data);
	}

	/** 商品的分享内容: 标题为商品名, 链接为站点上的商品页 (图片为空)。 */
	private static Map<String, Object> shareinfo(Store store, Map<String, String> goods) {
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("title", goods.get("goodsname"));
		share.put("desc", goods.get("goodsname") + " 仅售" + goods.get("price") + "元");
		share.put("picurl", "");
		share.put("link", store.table("app").get(0).get("webroot") + "/goods/" + goods.get("id") + ".html");
		return share;
	}

	/** 某商家(或某商品)的评价, 新的在前。 */
	static List<Map<String, String>> comments(Store store, String shopid, String goodsid) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> c : store.table("comment")) {
			Map<String, String> goods = store.find("goods", "id", c.get("goodsid"));
			if (goods != null && (empty(shopid) || shopid.equals(goods.get("shopid")))
					&& (empty(goodsid) || goodsid.equals(goods.get("id")))) {
				rows.add(0, c);
			}
		}
		return rows;
	}
}
