// Part of the mall server stand-in: the UserShopService controller (paying a shop for a service:
// the shop by id or code, the bill, the service order, the result, liking the staff who served).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserShopService extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> user = store.find("user", "id", p.getOrDefault("userid", ""));
		if (user == null) {
			return Json.fail("请先登录");
		}
		switch (action) {
		case "getShopInfo":
			return getShopInfo(store, user, p);
		case "serviceOrderDetail":
		case "submitServiceOrder":
			Map<String, String> shop = store.find("shop", "id", p.getOrDefault("shopid", ""));
			Map<String, String> cate = store.find("servicecate", "id", p.getOrDefault("cateid", ""));
			double price = ShopGoods.number(p.get("price"));
			if (shop == null) {
				return Json.fail("商家不存在");
			}
			if (cate == null || !cate.get("shopid").equals(shop.get("id"))) {
				return Json.fail("请选择消费分类");
			}
			if (price <= 0) {
				return Json.fail("请输入正确的消费金额");
			}
			return "serviceOrderDetail".equals(action) ? serviceOrderDetail(store, user, shop, cate, price)
					: submitServiceOrder(store, user, shop, cate, price, p);
		case "serPaySuccess":
			return serPaySuccess(store, user, p);
		case "staffList":
			List<Object> data = new ArrayList<>();
			for (Map<String, String> staff : Store.page(store.where("staff", "shopid", p.get("shopid")), p.get("pageindex"), p.get("pagesize"))) {
				data.add(new LinkedHashMap<>(staff));
			}
			return Json.ok(data);
		case "clickLikeWaiter":
			return clickLikeWaiter(store, user, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 付款的商家: shopid 为商家编号或 6 位商家码; 带消费分类。 */
	private Object getShopInfo(Store store, Map<String, String> user, Map<String, String> p) {
		String id = p.getOrDefault("shopid", "").trim();
		Map<String, String> ext = store.find("shopext", "shopcode", id);
		Map<String, String> shop = store.find("shop", "id", ext != null ? ext.get("shopid") : id);
		if (shop == null) {
			return Json.fail("商家不存在");
		}
		ext = Shop.ext(store, shop);
		List<Object> catelist = new ArrayList<>();
		for (Map<String, String> cate : store.where("servicecate", "shopid", shop.get("id"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", cate.get("id"));
			item.put("cgname", cate.get("cgname"));
			catelist.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("shopid", shop.get("id"));
		data.put("shopname", shop.get("shopname"));
		data.put("isre", ext.get("isre"));
		data.put("level", ext.get("level"));
		data.put("levelimg", "");
		data.put("fulladdr", shop.get("addr"));
		data.put("isbinding", ShopGoods.empty(user.get("mobile")) ? "0" : "1");
		data.put("mobile", user.get("mobile"));
		data.put("catelist", catelist);
		return Json.ok(data);
	}

	/** 付款明细: 在线支付金额, 可用金豆(100 金豆抵 1 元)与余额各能抵多少, 返现。 */
	private Object serviceOrderDetail(Store store, Map<String, String> user, Map<String, String> shop, Map<String, String> cate, double price) {
		Map<String, String> ext = Shop.ext(store, shop);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("nicheng", user.get("nickname"));
		data.put("facepicurl", user.get("facepicurl"));
		data.put("shopid", shop.get("id"));
		data.put("shopname", shop.get("shopname"));
		data.put("sysprice", ShopOrders.money(price));
		data.put("offlinepay", ShopOrders.money(price));
		data.put("ylmjindou", user.get("ylmjindou"));
		data.put("jdprice", ShopOrders.money(Math.min(price, Store.parse(user.get("ylmjindou"), 0) / 100.0)));
		data.put("accprice", ShopOrders.money(Math.min(price, ShopGoods.number(user.get("balance")))));
		data.put("bankcardno", ext.get("bankcardno"));
		data.put("bankname", ext.get("bankname"));
		data.put("bankarea", ext.get("bankarea"));
		data.put("rebateday", ext.get("rebateday"));
		data.put("rebate", ShopOrders.money(price * ShopGoods.number(cate.get("rebate")) / 100));
		data.put("alipaycode", ext.get("alipaycode"));
		data.put("alipayname", ext.get("alipayname"));
		return Json.ok(data);
	}

	/**
	 * 提交服务订单: 先用金豆(isdixian)、余额(ispriceacc)抵扣, 余下的在线支付(orderfwtype 1, 待付款)
	 * 或到店 POS/汇款(2、3, 审核中); 全部抵扣完即已付款(待评价, 可抽奖一次)。订单记下消费分类与它的返现。
	 */
	private Object submitServiceOrder(Store store, Map<String, String> user, Map<String, String> shop, Map<String, String> cate, double price, Map<String, String> p) {
		String listid = String.valueOf(store.table("orders").size() + 1);
		Map<String, String> order = new LinkedHashMap<>();
		double rest = ShopOrders.deduct(user, order, Math.round(price * 100), "1".equals(p.get("isdixian")), "1".equals(p.get("ispriceacc"))) / 100.0;
		boolean paid = rest <= 0.0001;
		order.put("listid", listid);
		order.put("userid", user.get("id"));
		order.put("orderno", "2016" + String.format("%08d", Integer.parseInt(listid)));
		order.put("shopid", shop.get("id"));
		order.put("ordertype", "3");
		order.put("status", paid ? "98" : "1".equals(p.get("orderfwtype")) ? "0" : "1");
		order.put("exprprice", "0.00");
		order.put("createdate", ShopOrders.now());
		order.put("paydate", paid ? ShopOrders.now() : "");
		order.put("recname", p.getOrDefault("recname", ""));
		order.put("recmobile", ShopGoods.empty(p.get("mobile")) ? user.get("mobile") : p.get("mobile"));
		order.put("orderfwtype", p.getOrDefault("orderfwtype", "1"));
		order.put("cateid", cate.get("id"));
		order.put("rebateprice", ShopOrders.money(price * ShopGoods.number(cate.get("rebate")) / 100));
		if (!paid && !"1".equals(order.get("orderfwtype"))) {
			order.put("paytype", "2".equals(order.get("orderfwtype")) ? "91" : "92");// POS 支付、转账汇款
		}
		order.put("deleted", "0");
		order.put("prizenum", paid ? "1" : "0");
		order.put("isstaffgood", store.where("staff", "shopid", shop.get("id")).isEmpty() ? "0" : "1");
		store.table("orders").add(order);
		Map<String, String> og = new LinkedHashMap<>();
		og.put("id", String.valueOf(store.table("ordersgoods").size() + 1));
		og.put("ordernoid", listid);
		og.put("goodsid", "");
		og.put("goodsname", cate.get("cgname"));
		og.put("num", "1");
		og.put("price", ShopOrders.money(price));
		og.put("oldprice", ShopOrders.money(price));
		og.put("iscomment", "0");
		store.table("ordersgoods").add(og);
		Map<String, String> pay = new LinkedHashMap<>();
		pay.put("payid", String.valueOf(store.table("pay").size() + 1));
		pay.put("userid", user.get("id"));
		pay.put("price", ShopOrders.money(Math.max(0, rest)));
		pay.put("accprice", order.get("priceacc"));
		pay.put("state", paid ? "1" : "0");
		store.table("pay").add(pay);
		order.put("payid", pay.get("payid"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ordernoid", Integer.parseInt(listid));
		data.put("payid", Integer.parseInt(pay.get("payid")));
		data.put("shopid", shop.get("id"));
		data.put("shopname", shop.get("shopname"));
		data.put("sysprice", ShopOrders.money(price));
		data.put("offlinepay", ShopOrders.money(Math.max(0, rest)));
		return Json.ok(data);
	}

	/** 付款结果: 订单(按 ordernoid, 否则按 payid)的商家、状态、抽奖次数、可点赞的员工数。 */
	private Object serPaySuccess(Store store, Map<String, String> user, Map<String, String> p) {
		String listid = p.get("ordernoid");
		if (ShopGoods.empty(listid)) {
			Map<String, String> order = store.find("orders", "payid", p.getOrDefault("payid", ""));
			listid = order == null ? "" : order.get("listid");
		}
		Map<String, String> order = store.find("orders", "listid", listid);
		if (order == null || !order.get("userid").equals(user.get("id"))) {
			return Json.fail("订单不存在");
		}
		Map<String, String> shop = store.find("shop", "id", order.get("shopid"));
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("title", shop.get("shopname"));
		share.put("picurl", "");
		share.put("desc", shop.get("desc"));
		share.put("linkurl", "");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ordernoid", order.get("listid"));
		data.put("orderfwtype", order.getOrDefault("orderfwtype", "1"));
		data.put("shopid", shop.get("id"));
		data.put("isguanzhu", UserShopCar.isguanzhu(store, user.get("id")));
		data.put("wxeqrpicurl", "");
		data.put("status", order.get("status"));
		data.put("prizetotal", order.get("prizenum"));
		data.put("musicurl", "");
		data.put("staff", String.valueOf(store.where("staff", "shopid", shop.get("id")).size()));
		data.put("shareinfo", share);
		return Json.ok(data);
	}

	/** 给服务的员工点赞: 每单每位员工一次。 */
	private Object clickLikeWaiter(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> staff = store.find("staff", "staffid", p.getOrDefault("staffid", ""));
		Map<String, String> order = store.find("orders", "listid", p.getOrDefault("ordernoid", ""));
		if (staff == null || order == null || !order.get("userid").equals(user.get("id"))
				|| !staff.get("shopid").equals(order.get("shopid"))) {
			return Json.fail("员工不存在");
		}
		for (Map<String, String> like : store.where("stafflike", "staffid", staff.get("staffid"))) {
			if (like.get("ordernoid").equals(order.get("listid"))) {
				return Json.fail("您已为TA点过赞了");
			}
		}
		Map<String, String> like = new LinkedHashMap<>();
		like.put("staffid", staff.get("staffid"));
		like.put("userid", user.get("id"));
		like.put("ordernoid", order.get("listid"));
		store.table("stafflike").add(like);
		staff.put("goodnum", String.valueOf(Store.parse(staff.get("goodnum"), 0) + 1));
		Map<String, Object> answer = Json.ok("");
		answer.put("msg", "点赞成功");
		return answer;
	}
}
