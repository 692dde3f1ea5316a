// Part of the mall server stand-in: the ShopAftersale controller (after-sale cases: apply with pictures,
// the list and a case's progress, sending the goods back, finishing a case or asking for arbitration).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopAftersale extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		if (missing(p, "userid") != null) {
			return Json.fail("用户编号不能为空");
		}
		switch (action) {
		case "applyGoods":
			return applyGoods(store, p);
		case "apply":
		case "applySave":
			Map<String, String> og = orderGoods(store, p);
			if (og == null) {
				return Json.fail("商品不存在");
			}
			return "apply".equals(action) ? apply(store, og) : applySave(store, og, p);
		case "index":
			return index(store, p);
		case "sysExp":
			return Json.ok(store.table("expcompany"));
		case "applySavePic":
		case "detail":
		case "sendGoods":
		case "sendGoodsSave":
		case "finish":
		case "arbitrament":
			Map<String, String> sale = store.find("aftersale", "aftersaleid", p.getOrDefault("aftersaleid", ""));
			if (sale == null || !sale.get("userid").equals(p.get("userid"))) {
				return Json.fail("售后单不存在");
			}
			return operate(store, action, sale, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 用户自己订单里的一件商品。 */
	private static Map<String, String> orderGoods(Store store, Map<String, String> p) {
		Map<String, String> og = store.find("ordersgoods", "id", p.getOrDefault("ordersgoodsid", ""));
		if (og == null) {
			return null;
		}
		Map<String, String> order = store.find("orders", "listid", og.get("ordernoid"));
		return order != null && order.get("userid").equals(p.get("userid")) ? og : null;
	}

	/** 订单里可申请售后的商品: 已收货的商品订单, 没有进行中的售后。 */
	private Object applyGoods(Store store, Map<String, String> p) {
		Map<String, String> order = ShopOrders.order(store, p);
		if (order == null) {
			return Json.fail("订单不存在");
		}
		String status = order.get("status");
		if (!"1".equals(order.get("ordertype")) || !"98".equals(status) && !"99".equals(status)) {
			return Json.fail("该订单不能申请售后");
		}
		List<Object> goods = new ArrayList<>();
		for (Map<String, String> og : store.where("ordersgoods", "ordernoid", order.get("listid"))) {
			Map<String, String> g = store.find("goods", "id", og.get("goodsid"));
			Map<String, String> sale = store.find("aftersale", "ordersgoodsid", og.get("id"));
			boolean refunded = sale != null && "1".equals(sale.get("type")) && "9".equals(sale.get("status"));
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", og.get("id"));
			item.put("ordersgoodsid", og.get("id"));
			item.put("picurl", g.get("picurl"));
			item.put("goodsname", g.get("goodsname"));
			item.put("skuvalue", og.get("skuvalue"));
			item.put("goodsnum", og.get("num"));
			item.put("isshowapplybtn", sale == null ? "1" : "0");
			item.put("isshowrefundedbtn", refunded ? "1" : "0");
			goods.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("orderno", order.get("orderno"));
		data.put("createdate", order.get("createdate"));
		data.put("goods", goods);
		return Json.ok(data);
	}

	/** 申请售后的商品: 退货、换货、维修都可选。 */
	private Object apply(Store store, Map<String, String> og) {
		Map<String, String> order = store.find("orders", "listid", og.get("ordernoid"));
		Map<String, String> g = store.find("goods", "id", og.get("goodsid"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", Store.parse(og.get("id"), 0));
		data.put("ordernoid", Store.parse(order.get("listid"), 0));
		data.put("ordersgoodsid", Store.parse(og.get("id"), 0));
		data.put("orderno", order.get("orderno"));
		data.put("shopname", store.find("shop", "id", order.get("shopid")).get("shopname"));
		data.put("goodsid", Store.parse(og.get("goodsid"), 0));
		data.put("skuid", Store.parse(og.get("skuid"), 0));
		data.put("picurl", g.get("picurl"));
		data.put("goodsname", g.get("goodsname"));
		data.put("skuvalue", og.get("skuvalue"));
		data.put("goodsnum", Store.parse(og.get("num"), 1));
		data.put("isshowtype1btn", 1);
		data.put("isshowtype2btn", 1);
		data.put("isshowtype3btn", 1);
		return Json.ok(data);
	}

	/** 提交售后申请: type 1 退货, 2 换货, 3 维修; 新的售后单待审核。 */
	private Object applySave(Store store, Map<String, String> og, Map<String, String> p) {
		if (store.find("aftersale", "ordersgoodsid", og.get("id")) != null) {
			return Json.fail("该商品已申请过售后");
		}
		int type = Store.parse(p.get("type"), 0), num = Store.parse(p.get("goodsnum"), 0);
		if (type < 1 || type > 3) {
			return Json.fail("请选择类型");
		}
		if (num < 1 || num > Store.parse(og.get("num"), 1)) {
			return Json.fail("申请数量不正确");
		}
		if (missing(p, "mobile") != null) {
			return Json.fail("联系方式不能为空");
		}
		if (missing(p, "note") != null) {
			return Json.fail("问题说明不能为空");
		}
		Map<String, String> sale = new LinkedHashMap<>();
		String id = String.valueOf(store.table("aftersale").size() + 1);
		sale.put("aftersaleid", id);
		sale.put("userid", p.get("userid"));
		sale.put("ordersgoodsid", og.get("id"));
		sale.put("afteorderno", "SH" + store.find("orders", "listid", og.get("ordernoid")).get("orderno") + id);
		sale.put("goodsnum", String.valueOf(num));
		sale.put("type", String.valueOf(type));
		sale.put("invoice", p.getOrDefault("invoice", "0"));
		sale.put("mobile", p.get("mobile").trim());
		sale.put("note", p.get("note").trim());
		sale.put("status", "0");
		sale.put("createdate", ShopOrders.now());
		sale.put("expressid", "");
		sale.put("exporderno", "");
		store.table("aftersale").add(sale);
		log(store, sale, "您提交了售后申请, 等待商家审核");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("aftersaleid", id);
		return Json.ok(data);
	}

	/** 用户的售后单, 新的在前, 分页。 */
	private Object index(Store store, Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> sale : store.where("aftersale", "userid", p.get("userid"))) {
			rows.add(0, sale);
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> sale : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, String> og = store.find("ordersgoods", "id", sale.get("ordersgoodsid"));
			Map<String, String> order = store.find("orders", "listid", og.get("ordernoid"));
			Map<String, String> g = store.find("goods", "id", og.get("goodsid"));
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", Store.parse(sale.get("aftersaleid"), 0));
			item.put("aftersaleid", Store.parse(sale.get("aftersaleid"), 0));
			item.put("shopid", Store.parse(order.get("shopid"), 0));
			item.put("ordernoid", Store.parse(order.get("listid"), 0));
			item.put("afteorderno", sale.get("afteorderno"));
			item.put("goodsid", Store.parse(og.get("goodsid"), 0));
			item.put("goodsname", g.get("goodsname"));
			item.put("picurl", g.get("picurl"));
			item.put("skuid", Store.parse(og.get("skuid"), 0));
			item.put("skuvalue", og.get("skuvalue"));
			item.put("goodsnum", Store.parse(sale.get("goodsnum"), 1));
			item.put("status", Store.parse(sale.get("status"), 0));
			item.put("isshowendbtn", "2".equals(sale.get("status")) ? 1 : 0);
			item.put("createdate", sale.get("createdate"));
			data.add(item);
		}
		return Json.ok(data);
	}

	/** status 0 待审核, 1 已审核(待寄回), 2 处理中, 9 完成, 98 平台介入。 */
	private Object operate(Store store, String action, Map<String, String> sale, Map<String, String> p) {
		String status = sale.get("status");
		Map<String, String> og = store.find("ordersgoods", "id", sale.get("ordersgoodsid"));
		Map<String, String> order = store.find("orders", "listid", og.get("ordernoid"));
		Map<String, Object> data = new LinkedHashMap<>();
		switch (action) {
		case "applySavePic":
			if (missing(p, "picurl") != null) {
				return Json.fail("图片不能为空");
			}
			Map<String, String> pic = new LinkedHashMap<>();
			pic.put("id", String.valueOf(store.table("aftersalepic").size() + 1));
			pic.put("aftersaleid", sale.get("aftersaleid"));
			pic.put("picurl", BaseAppUser.keep(store, sale.get("userid"), "", p.get("picurl")));
			store.table("aftersalepic").add(pic);
			return Json.ok("");
		case "detail":
			List<Object> imgurl = new ArrayList<>();
			for (Map<String, String> row : store.where("aftersalepic", "aftersaleid", sale.get("aftersaleid"))) {
				imgurl.add(row.get("picurl"));
			}
			List<Object> datelog = new ArrayList<>();
			for (Map<String, String> log : store.where("aftersalelog", "aftersaleid", sale.get("aftersaleid"))) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("datetime", log.get("datetime"));
				item.put("note", log.get("note"));
				datelog.add(item);
			}
			data.put("imgurl", imgurl);
			data.put("datelog", datelog);
			data.put("isshowendbtn", "2".equals(status) ? 1 : 0);
			data.put("isshowfinishbtn", "2".equals(status) ? 1 : 0);
			data.put("isshowsendbtn", "1".equals(status) ? 1 : 0);
			data.put("note", sale.get("note"));
			data.put("status", Store.parse(status, 0));
			return Json.ok(data);
		case "sendGoods":
			if (!"1".equals(status)) {
				return Json.fail("该售后单不需要寄回商品");
			}
			Map<String, String> shop = store.find("shop", "id", order.get("shopid"));
			Map<String, String> g = store.find("goods", "id", og.get("goodsid"));
			data.put("goodsname", g.get("goodsname"));
			data.put("goodsnum", sale.get("goodsnum"));
			data.put("orderno", order.get("orderno"));
			data.put("recaddr", shop.get("addr"));
			data.put("recmobile", shop.get("mobile"));
			data.put("recname", shop.get("shopname") + "售后部");
			data.put("shopname", shop.get("shopname"));
			data.put("skuvalue", og.get("skuvalue"));
			return Json.ok(data);
		case "sendGoodsSave":
			if (!"1".equals(status)) {
				return Json.fail("该售后单不需要寄回商品");
			}
			Map<String, String> exp = store.find("expcompany", "id", p.getOrDefault("expressid", ""));
			if (exp == null) {
				return Json.fail("请选择快递公司");
			}
			if (missing(p, "exporderno") != null) {
				return Json.fail("请输入快递单号");
			}
			sale.put("expressid", exp.get("id"));
			sale.put("exporderno", p.get("exporderno").trim());
			sale.put("status", "2");
			log(store, sale, "您已寄回商品: " + exp.get("expname") + " " + sale.get("exporderno"));
			return Json.ok("");
		case "finish":
			if (!"2".equals(status)) {
				return Json.fail("该售后单不能确认完成");
			}
			sale.put("status", "9");
			if ("1".equals(sale.get("type"))) {
				// 退货完成: 退回该商品的金额到余额
				Map<String, String> user = store.find("user", "id", sale.get("userid"));
				double back = ShopGoods.number(og.get("price")) * Store.parse(sale.get("goodsnum"), 1);
				user.put("balance", ShopOrders.money(ShopGoods.number(user.get("balance")) + back));
			}
			log(store, sale, "您确认了处理结果, 售后完成");
			return Json.ok("");
		default: // arbitrament
			if (!"2".equals(status)) {
				return Json.fail("该售后单不能申请平台介入");
			}
			sale.put("status", "98");
			log(store, sale, "您申请了平台介入, 客服将在1个工作日内联系您");
			return Json.ok("");
		}
	}

	private static void log(Store store, Map<String, String> sale, String note) {
		Map<String, String> log = new LinkedHashMap<>();
		log.put("aftersaleid", sale.get("aftersaleid"));
		log.put("datetime", ShopOrders.now());
		log.put("note", note);
		store.table("aftersalelog").add(log);
	}
}
