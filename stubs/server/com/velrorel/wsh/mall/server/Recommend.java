// Part of the mall server stand-in: the Recommend controller (shops a user recommends and the commission they bring).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Recommend extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> user = Bills.user(store, p);
		if (user == null) {
			return Json.fail("用户不存在");
		}
		switch (action) {
		case "getTotalPrice":
			return getTotalPrice(store, user);
		case "getShList":
			return getShList(store, user, p);
		case "getYjList":
			return getYjList(store, user, p);
		case "setShInfo":
			return setShInfo(store, user, p);
		case "getShDetail":
			return getShDetail(store, user, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 累计佣金。 */
	private Object getTotalPrice(Store store, Map<String, String> user) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("price", Bills.money(Bills.sum(store.where("commission", "userid", user.get("id")), "yongprice", null, null)));
		return Json.ok(data);
	}

	/** 推荐人从推荐的这家商家得到的佣金。 */
	private static double commission(Store store, Map<String, String> shop) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : store.where("commission", "userid", shop.get("userid"))) {
			if (row.get("shopid").equals(shop.get("shopid"))) {
				rows.add(row);
			}
		}
		return Bills.sum(rows, "yongprice", null, null);
	}

	/** 推荐的商家: isok 0 推荐中, 1 已入驻; 分页。 */
	private Object getShList(Store store, Map<String, String> user, Map<String, String> p) {
		String isok = missing(p, "isok") == null ? p.get("isok").trim() : "0";
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> shop : Bills.rows(store, "recommend", user.get("id"))) {
			if (isok.equals(shop.get("isok"))) {
				rows.add(shop);
			}
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> shop : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", shop.get("listid"));
			item.put("shname", shop.get("shname"));
			item.put("picurl", shop.get("picurl"));
			item.put("createdate", Bills.date(shop) + " " + shop.get("time"));
			item.put("yongprice", Bills.money(commission(store, shop)));
			item.put("isshenhe", shop.get("isshenhe"));
			item.put("isok", shop.get("isok"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 佣金明细: 推荐的商家卖出的商品及佣金, 分页。 */
	private Object getYjList(Store store, Map<String, String> user, Map<String, String> p) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> row : Store.page(Bills.rows(store, "commission", user.get("id")), p.get("pageindex"), p.get("pagesize"))) {
			Map<String, String> shop = store.find("shop", "id", row.get("shopid"));
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("shopid", row.get("shopid"));
			item.put("sname", shop == null ? "" : shop.get("shopname"));
			item.put("fzrmobile", shop == null ? "" : shop.get("mobile"));
			item.put("picurl", "");
			item.put("goodsname", row.get("goodsname"));
			item.put("price", row.get("price"));
			item.put("yongprice", row.get("yongprice"));
			item.put("createdate", Bills.date(row) + " " + row.get("time"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 推荐商家: 名称、行业、联系人、手机号、图片(上传后的地址, 逗号分隔)、推荐理由; 新推荐待审核。 */
	private Object setShInfo(Store store, Map<String, String> user, Map<String, String> p) {
		if (missing(p, "shname", "hyclassid", "fzr", "fzrmobile", "desc") != null) {
			return Json.fail("请填写完整的商家信息");
		}
		if (store.find("goodsclass", "id", p.get("hyclassid").trim()) == null) {
			return Json.fail("所属行业不存在");
		}
		Bills.add(store, "recommend", "userid", user.get("id"), "shname", p.get("shname").trim(),
				"hyid", p.get("hyclassid").trim(), "addr", "", "fzr", p.get("fzr").trim(), "fzrmobile", p.get("fzrmobile").trim(),
				"picurl", p.getOrDefault("picurl", ""), "shopid", "", "isshenhe", "1", "isok", "0", "desc", p.get("desc").trim());
		return Json.ok("推荐成功, 请等待审核");
	}

	/** 推荐的商家详情。 */
	private Object getShDetail(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> shop = missing(p, "id") != null ? null : store.find("recommend", "listid", p.get("id").trim());
		if (shop == null || !user.get("id").equals(shop.get("userid"))) {
			return Json.fail("商家不存在");
		}
		Map<String, String> hangye = store.find("goodsclass", "id", shop.get("hyid"));
		List<Object> pics = new ArrayList<>();
		for (String pic : shop.getOrDefault("picurl", "").split(",")) {
			if (!pic.isEmpty()) {
				pics.add(pic);
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("shname", shop.get("shname"));
		data.put("classname", hangye == null ? "" : hangye.get("name"));
		data.put("fzr", shop.get("fzr"));
		data.put("fzrmobile", shop.get("fzrmobile"));
		data.put("yongprice", Bills.money(commission(store, shop)));
		data.put("isshenhe", shop.get("isshenhe"));
		data.put("picurl", pics);
		data.put("desc", shop.getOrDefault("desc", ""));
		data.put("createdate", Bills.date(shop) + " " + shop.get("time"));
		return Json.ok(data);
	}
}
