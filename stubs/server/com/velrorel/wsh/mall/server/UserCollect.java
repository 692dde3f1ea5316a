// Part of the mall server stand-in: the UserCollect controller (collecting goods and shops).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserCollect extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "addGoodsCollect":
			return add(store, p, "goodscollect", "goodsid", "goods");
		case "delGoodsCollect":
			return del(store, p, "goodscollect", "goodsid");
		case "addShopCollect":
			return add(store, p, "shopcollect", "shopid", "shop");
		case "delShopCollect":
			return del(store, p, "shopcollect", "shopid");
		case "getGoodsCollectList":
			return list(store, p, "goodscollect", "goodsid", "goods");
		case "getShopCollectList":
			return list(store, p, "shopcollect", "shopid", "shop");
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 收藏一件商品或一家店铺(table 为收藏表, column 为被收藏者的编号列, target 为其所在表)。 */
	private Object add(Store store, Map<String, String> p, String table, String column, String target) {
		String field = missing(p, "userid", column);
		if (field != null) {
			return Json.fail("userid".equals(field) ? "请先登录" : "收藏对象不能为空");
		}
		if (store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("用户不存在");
		}
		if (store.find(target, "id", p.get(column)) == null) {
			return Json.fail("收藏对象不存在");
		}
		if (find(store, p, table, column) != null) {
			return Json.fail("您已收藏过了");
		}
		List<Map<String, String>> rows = store.table(table);
		int id = 1;
		for (Map<String, String> row : rows) {
			id = Math.max(id, Store.parse(row.get("collectid"), 0) + 1);
		}
		Map<String, String> row = new LinkedHashMap<>();
		row.put("collectid", String.valueOf(id));
		row.put("userid", p.get("userid"));
		row.put(column, p.get(column));
		rows.add(row);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("collectid", row.get("collectid"));
		if ("shop".equals(target)) {
			// 收藏店铺时带上店铺信息
			Map<String, String> shop = store.find("shop", "id", p.get("shopid"));
			data.put("shopid", shop.get("id"));
			data.put("shopname", shop.get("shopname"));
			data.put("isre", Shop.ext(store, shop).get("isre"));
			data.put("level", Shop.ext(store, shop).get("level"));
			data.put("levelimg", "");
			data.put("fulladdr", shop.get("addr"));
			data.put("isbinding", "1");
			data.put("mobile", shop.get("mobile"));
			data.put("catelist", new ArrayList<>());
		}
		Map<String, Object> answer = Json.ok(data);
		answer.put("msg", "收藏成功");
		return answer;
	}

	/** 取消收藏。 */
	private Object del(Store store, Map<String, String> p, String table, String column) {
		if (missing(p, "userid", column) != null) {
			return Json.fail("参数错误");
		}
		Map<String, String> row = find(store, p, table, column);
		if (row == null) {
			return Json.fail("您还没有收藏");
		}
		store.table(table).remove(row);
		Map<String, Object> answer = Json.ok("");
		answer.put("msg", "已取消收藏");
		return answer;
	}

	/** 收藏的商品或店铺, 新收藏的在前; keywords 按名称筛选; 分页。 */
	private Object list(Store store, Map<String, String> p, String table, String column, String target) {
		if (missing(p, "userid") != null) {
			return Json.fail("请先登录");
		}
		String keywords = p.getOrDefault("keywords", "").trim();
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : store.where(table, "userid", p.get("userid").trim())) {
			Map<String, String> item = store.find(target, "id", row.get(column));
			String name = item == null ? null : item.get("goods".equals(target) ? "goodsname" : "shopname");
			if (name != null && name.contains(keywords)) {
				found.add(0, item);
			}
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> item : Store.page(found, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> one = new LinkedHashMap<>();
			if ("goods".equals(target)) {
				Map<String, String> shop = store.find("shop", "id", item.get("shopid"));
				one.put("goodsid", item.get("id"));
				one.put("goodsname", item.get("goodsname"));
				one.put("shopid", item.get("shopid"));
				one.put("shopname", shop == null ? "" : shop.get("shopname"));
				for (String key : new String[] { "picurl", "price", "oldprice", "rebateexmax" }) {
					one.put(key, item.get(key));
				}
			} else {
				one.put("shopid", item.get("id"));
				one.put("name", item.get("shopname"));
				one.put("logo", item.get("picurl"));
				one.put("desc", item.get("desc"));
			}
			data.add(one);
		}
		return Json.ok(data);
	}

	private static Map<String, String> find(Store store, Map<String, String> p, String table, String column) {
		for (Map<String, String> row : store.where(table, "userid", p.get("userid"))) {
			if (p.get(column).equals(row.get(column))) {
				return row;
			}
		}
		return null;
	}
}
