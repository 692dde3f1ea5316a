// Part of the mall server stand-in: the ShopIndex controller (the home page: banners, ads, categories).
package com.velrorel.wsh.mall.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopIndex extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getTimeAd":
			return getTimeAd(store);
		case "getHomeInfo":
			return getHomeInfo(store);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 首页弹窗广告: 有效期内的第一条; 没有时 id 为空, App 就不弹出。 */
	private Object getTimeAd(Store store) {
		Map<String, String> ad = ad(store, "timead");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", ad == null ? "" : ad.get("id"));
		data.put("linkurl", ad == null ? "" : ad.get("linkurl"));
		data.put("picurl", ad == null ? "" : ad.get("picurl"));
		return Json.ok(data);
	}

	/** 首页: 轮播图 indexad, 四个广告位 homeads, 一级分类 goodsclass(末尾是"全部分类")。 */
	private Object getHomeInfo(Store store) {
		Map<String, Object> data = new LinkedHashMap<>();
		List<Object> banners = new ArrayList<>();
		for (Map<String, String> banner : store.where("banner", "place", "index")) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("title", banner.get("title"));
			item.put("picurl", banner.get("picurl"));
			item.put("linkurl", banner.get("linkurl"));
			banners.add(item);
		}
		data.put("indexad", banners);

		Map<String, Object> homeads = new LinkedHashMap<>();
		for (String place : new String[] { "leftad", "rightad1", "rightad2", "rightad3" }) {
			Map<String, String> ad = ad(store, place);
			homeads.put(place + "url", ad == null ? "" : ad.get("linkurl"));
			homeads.put(place + "pic", ad == null ? "" : ad.get("picurl"));
		}
		data.put("homeads", homeads);

		List<Object> classes = new ArrayList<>();
		for (Map<String, String> cls : store.where("goodsclass", "pid", "0")) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("classid", cls.get("id"));
			item.put("classname", cls.get("name"));
			item.put("picurl", cls.get("picurl"));
			item.put("classtype", cls.get("classtype"));
			classes.add(item);
		}
		// classtype 3: 打开分类页
		Map<String, Object> all = new LinkedHashMap<>();
		all.put("classid", "");
		all.put("classname", "全部分类");
		all.put("picurl", "");
		all.put("classtype", "3");
		classes.add(all);
		data.put("goodsclass", classes);
		return Json.ok(data);
	}

	/** 该广告位上今天有效的第一条广告(起止日期为空表示不限)。 */
	private static Map<String, String> ad(Store store, String place) {
		String today = LocalDate.now().toString();
		for (Map<String, String> ad : store.where("ad", "place", place)) {
			String begin = ad.get("begindate"), end = ad.get("enddate");
			if ((begin.isEmpty() || begin.compareTo(today) <= 0) && (end.isEmpty() || end.compareTo(today) >= 0)) {
				return ad;
			}
		}
		return null;
	}
}
