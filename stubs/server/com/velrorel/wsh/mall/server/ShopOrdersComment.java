// Part of the mall server stand-in: the ShopOrdersComment controller (commenting on an order's goods, with pictures).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopOrdersComment extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> order = ShopOrders.order(store, p);
		if (order == null) {
			return Json.fail(missing(p, "userid", "ordernoid") != null ? "参数不完整" : "订单不存在");
		}
		switch (action) {
		case "comment":
			return comment(store, order);
		case "commentSave":
			return commentSave(store, order, p);
		case "commentPicSave":
			return commentPicSave(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 订单里待评论的商品, 按 OrderCommentEntity 的字段名。 */
	private Object comment(Store store, Map<String, String> order) {
		List<Object> data = new ArrayList<>();
		for (Map<String, String> og : store.where("ordersgoods", "ordernoid", order.get("listid"))) {
			Map<String, String> g = store.find("goods", "id", og.get("goodsid"));
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", Store.parse(og.get("id"), 0));
			item.put("ordersgoodsid", Store.parse(og.get("id"), 0));
			item.put("goodsid", Store.parse(og.get("goodsid"), 0));
			item.put("goodsname", g == null ? "" : g.get("goodsname"));
			item.put("picurl", g == null ? "" : g.get("picurl"));
			item.put("skuvalue", og.get("skuvalue"));
			item.put("num", Store.parse(og.get("num"), 1));
			item.put("iscomment", Store.parse(og.get("iscomment"), 0));
			item.put("content", "");
			item.put("levels", 5);
			item.put("isstaffgood", Store.parse(order.get("isstaffgood"), 0));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** 评论一件商品; 订单的商品都评论过后订单完成。 */
	private Object commentSave(Store store, Map<String, String> order, Map<String, String> p) {
		Map<String, String> og = store.find("ordersgoods", "id", p.getOrDefault("ordersgoodsid", ""));
		if (og == null || !og.get("ordernoid").equals(order.get("listid"))) {
			return Json.fail("订单商品不存在");
		}
		if (!"98".equals(order.get("status"))) {
			return Json.fail("该订单不能评论");
		}
		if ("1".equals(og.get("iscomment"))) {
			return Json.fail("该商品已评论");
		}
		if (missing(p, "content") != null) {
			return Json.fail("请填写评价内容");
		}
		int levels = Store.parse(p.get("levels"), 0);
		if (levels < 1 || levels > 5) {
			return Json.fail("请为商品打分");
		}
		// 商品晒单表: 商品详情的晒单列表也列出它
		Map<String, String> user = store.find("user", "id", order.get("userid"));
		Map<String, String> sku = ShopGoods.empty(og.get("skuid")) ? null : store.find("sku", "id", og.get("skuid"));
		Map<String, String> comment = new LinkedHashMap<>();
		comment.put("id", String.valueOf(store.table("comment").size() + 1));
		comment.put("goodsid", og.get("goodsid"));
		comment.put("userid", order.get("userid"));
		comment.put("nicheng", user.get("nickname"));
		comment.put("facepicurl", user.get("facepicurl"));
		comment.put("levels", String.valueOf(levels));
		comment.put("content", p.get("content").trim());
		comment.put("createdate", ShopOrders.now());
		comment.put("skuvalue", sku == null ? "" : sku.get("skuvalue"));
		comment.put("replaycon", "");
		comment.put("replaydate", "");
		comment.put("ordernoid", order.get("listid"));
		comment.put("ordersgoodsid", og.get("id"));
		store.table("comment").add(comment);
		og.put("iscomment", "1");
		boolean all = true;
		for (Map<String, String> other : store.where("ordersgoods", "ordernoid", order.get("listid"))) {
			all &= "1".equals(other.get("iscomment"));
		}
		if (all) {
			order.put("status", "99");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("commentid", comment.get("id"));
		return Json.ok(data);
	}

	/** 评论的一张图片(Base64 图片数据): 存下, 晒单里答其地址。 */
	private Object commentPicSave(Store store, Map<String, String> p) {
		Map<String, String> comment = store.find("comment", "id", p.getOrDefault("commentid", ""));
		if (comment == null || !comment.get("userid").equals(p.get("userid"))) {
			return Json.fail("评论不存在");
		}
		if (missing(p, "picurl") != null) {
			return Json.fail("图片不能为空");
		}
		Map<String, String> pic = new LinkedHashMap<>();
		pic.put("id", String.valueOf(store.table("commentpic").size() + 1));
		pic.put("commentid", comment.get("id"));
		pic.put("picurl", BaseAppUser.keep(store, comment.get("userid"), "", p.get("picurl")));
		store.table("commentpic").add(pic);
		return Json.ok("");
	}
}
