// Part of the mall server stand-in: the UserShopCar controller (the user's cart).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserShopCar extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "addCart":
			return addCart(store, p, false);
		case "buyCart":
			return addCart(store, p, true);
		case "listCart":
			return listCart(store, p, false);
		case "confirmOrderDetail":
			return listCart(store, p, true);
		case "delCartGoods":
			return delCartGoods(store, p);
		case "submitCart":
			return submitCart(store, p);
		case "submitCreateOrder":
			return submitCreateOrder(store, p);
		case "paySuccess":
			return paySuccess(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 加入购物车(同一规格累加数量); 立即购买时只选中这一件, 数量为所买数量。 */
	private Object addCart(Store store, Map<String, String> p, boolean buy) {
		if (missing(p, "userid") != null || store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("请先登录");
		}
		Map<String, String> goods = missing(p, "goodsid") == null ? store.find("goods", "id", p.get("goodsid")) : null;
		if (goods == null) {
			return Json.fail("商品不存在或已下架");
		}
		String skuid = p.getOrDefault("skuid", "").trim();
		Map<String, String> sku = skuid.isEmpty() ? null : store.find("sku", "id", skuid);
		if (sku != null && !goods.get("id").equals(sku.get("goodsid"))) {
			return Json.fail("该规格不属于这件商品");
		}
		if (!store.where("sku", "goodsid", goods.get("id")).isEmpty() && (sku == null || !goods.get("id").equals(sku.get("goodsid")))) {
			return Json.fail("请选择商品规格");
		}
		int num = Store.parse(p.get("num"), 0);
		if (num <= 0) {
			return Json.fail("商品数量不能为0");
		}
		List<Map<String, String>> cart = store.table("cart");
		Map<String, String> row = null;
		for (Map<String, String> r : store.where("cart", "userid", p.get("userid"))) {
			if (r.get("goodsid").equals(goods.get("id")) && r.get("skuid").equals(sku == null ? "" : sku.get("id"))) {
				row = r;
			}
			if (buy) {
				r.put("selected", "0");
			}
		}
		int total = row == null || buy ? num : Store.parse(row.get("num"), 0) + num;
		if (total > Store.parse((sku == null ? goods : sku).get("kucun"), 0)) {
			return Json.fail("库存不足");
		}
		if (row == null) {
			int id = 1;
			for (Map<String, String> r : cart) {
				id = Math.max(id, Store.parse(r.get("cartid"), 0) + 1);
			}
			row = new LinkedHashMap<>();
			row.put("cartid", String.valueOf(id));
			row.put("userid", p.get("userid"));
			row.put("goodsid", goods.get("id"));
			row.put("skuid", sku == null ? "" : sku.get("id"));
			cart.add(row);
		}
		row.put("num", String.valueOf(total));
		row.put("selected", "1");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("cartid", row.get("cartid"));
		return Json.ok(data);
	}

	/** 购物车按店铺分组(confirm 为真时只列选中的, 并带上余额与金豆): 小计、运费(店内有不包邮商品时 8 元)。 */
	private Object listCart(Store store, Map<String, String> p, boolean confirm) {
		Map<String, String> user = missing(p, "userid") == null ? store.find("user", "id", p.get("userid")) : null;
		if (user == null) {
			return Json.fail("请先登录");
		}
		Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
		for (Map<String, String> row : store.where("cart", "userid", user.get("id"))) {
			if (confirm && !"1".equals(row.get("selected"))) {
				continue;
			}
			Map<String, String> goods = store.find("goods", "id", row.get("goodsid"));
			Map<String, String> sku = row.get("skuid").isEmpty() ? null : store.find("sku", "id", row.get("skuid"));
			Map<String, String> shop = store.find("shop", "id", goods.get("shopid"));
			Map<String, Object> group = shops.computeIfAbsent(shop.get("id"), k -> {
				Map<String, Object> g = new LinkedHashMap<>();
				g.put("shopid", shop.get("id"));
				g.put("shopname", shop.get("shopname"));
				g.put("shoparea", shop.get("addr"));
				g.put("isre", Store.parse(Shop.ext(store, shop).get("isre"), 0));
				g.put("shopselected", 1);
				g.put("subtotal", 0.0);
				g.put("subexpr", 0.0);
				g.put("usermsg", "");
				g.put("cart", new ArrayList<Object>());
				return g;
			});
			double price = ShopGoods.number((sku == null ? goods : sku).get("price"));
			int num = Store.parse(row.get("num"), 0);
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("cartid", row.get("cartid"));
			item.put("goodsid", goods.get("id"));
			item.put("goodsname", goods.get("goodsname"));
			item.put("goodsselected", Store.parse(row.get("selected"), 0));
			item.put("imgurl", goods.get("picurl"));
			item.put("kucun", Store.parse((sku == null ? goods : sku).get("kucun"), 0));
			item.put("num", num);
			item.put("price", price);
			item.put("skuid", row.get("skuid"));
			item.put("skuvalue", sku == null ? "" : sku.get("skuvalue"));
			((List<Object>) group.get("cart")).add(item);
			group.put("subtotal", Math.round(((Double) group.get("subtotal") + price * num) * 100) / 100.0);
			if (!"1".equals(goods.get("isbaoyou"))) {
				group.put("subexpr", 8.0);
			}
			if (!"1".equals(row.get("selected"))) {
				group.put("shopselected", 0);
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("dixian", ShopGoods.number(user.get("ylmjindou")) / 100);
		data.put("accprice", ShopGoods.number(user.get("balance")));
		data.put("ylmjindou", user.get("ylmjindou"));
		data.put("list", new ArrayList<>(shops.values()));
		return Json.ok(data);
	}

	/** 删除购物车里的一行。 */
	private Object delCartGoods(Store store, Map<String, String> p) {
		if (missing(p, "userid", "cartid") != null) {
			return Json.fail("参数错误");
		}
		for (Map<String, String> row : store.where("cart", "userid", p.get("userid"))) {
			if (row.get("cartid").equals(p.get("cartid"))) {
				store.table("cart").remove(row);
				return Json.ok("");
			}
		}
		return Json.fail("购物车里没有这件商品");
	}

	/** 结算: cartarr 里的行选中并按提交的数量保存, 其余不选中。 */
	private Object submitCart(Store store, Map<String, String> p) {
		if (missing(p, "userid") != null) {
			return Json.fail("请先登录");
		}
		List<Map<String, String>> items = cartarr(p.get("cartarr"));
		if (items.isEmpty()) {
			return Json.fail("请选择要结算的商品");
		}
		List<Map<String, String>> rows = store.where("cart", "userid", p.get("userid"));
		for (Map<String, String> row : rows) {
			row.put("selected", "0");
			for (Map<String, String> item : items) {
				if (row.get("cartid").equals(item.get("cartid"))) {
					row.put("selected", "1");
					row.put("num", item.get("num"));
				}
			}
		}
		return Json.ok("");
	}

	/**
	 * 下单: cartarr 里的购物车行按确认页改过的数量结算, 按店铺各成一单, 共用一个付款编号; 每单先用金豆(isdixian,
	 * 100 金豆抵 1 元), 再用余额(isaccprice), 余下的在线支付; 下单后从购物车移除。
	 */
	private Object submitCreateOrder(Store store, Map<String, String> p) {
		Map<String, String> user = missing(p, "userid") == null ? store.find("user", "id", p.get("userid")) : null;
		if (user == null) {
			return Json.fail("请先登录");
		}
		Map<String, String> addr = missing(p, "addrid") == null ? store.find("addr", "id", p.get("addrid")) : null;
		if (addr == null || !user.get("id").equals(addr.get("userid"))) {
			return Json.fail("请选择收货地址");
		}
		Map<String, Object> submitted = (Map<String, Object>) submitCart(store, p);
		if (!"1".equals(submitted.get("code"))) {
			return submitted;
		}
		Map<String, Object> cart = (Map<String, Object>) ((Map<String, Object>) listCart(store, p, true)).get("data");
		List<Map<String, Object>> shops = (List<Map<String, Object>>) cart.get("list");
		if (shops.isEmpty()) {
			return Json.fail("没有要结算的商品");
		}
		String payid = String.valueOf(store.table("pay").size() + 1);
		Map<String, String> city = store.find("city", "cityid", addr.get("cityid"));
		Map<String, String> area = store.find("area", "areaid", addr.get("areaid"));
		long online = 0, accprice = 0;
		for (Map<String, Object> shop : shops) {
			double price = (Double) shop.get("subtotal") + (Double) shop.get("subexpr");
			// 订单: 与"我的订单"同一张表, 商品订单(ordertype 1)
			Map<String, String> order = new LinkedHashMap<>();
			order.put("listid", String.valueOf(store.table("orders").size() + 1));
			order.put("userid", user.get("id"));
			order.put("orderno", "M" + (100000 + store.table("orders").size() + 1));
			order.put("shopid", (String) shop.get("shopid"));
			order.put("ordertype", "1");
			order.put("status", "0");
			order.put("exprprice", ShopOrders.money((Double) shop.get("subexpr")));
			order.put("createdate", ShopOrders.now());
			for (String column : new String[] {"paydate", "senddate", "finishdate", "cancel", "startdate", "enddate", "expcomname", "exporderno"}) {
				order.put(column, "");
			}
			order.put("recname", addr.get("recrname"));
			order.put("recmobile", addr.get("recmobile"));
			order.put("recaddr", (city == null ? "" : city.get("cityname")) + (area == null ? "" : area.get("areaname")) + addr.get("addr"));
			order.put("usermsg", usermsg(p.get("usermsg"), (String) shop.get("shopid")));
			order.put("deleted", "0");
			order.put("prizenum", "0");
			order.put("isstaffgood", "0");
			order.put("payid", payid);
			store.table("orders").add(order);
			online += ShopOrders.deduct(user, order, Math.round(price * 100), "1".equals(p.get("isdixian")), "1".equals(p.get("isaccprice")));
			accprice += Math.round(ShopGoods.number(order.get("priceacc")) * 100);
			for (Object o : (List<Object>) shop.get("cart")) {
				Map<String, Object> item = (Map<String, Object>) o;
				Map<String, String> goods = store.find("goods", "id", (String) item.get("goodsid"));
				Map<String, String> line = new LinkedHashMap<>();
				line.put("id", String.valueOf(store.table("ordersgoods").size() + 1));
				line.put("ordernoid", order.get("listid"));
				line.put("goodsid", (String) item.get("goodsid"));
				line.put("skuid", (String) item.get("skuid"));
				line.put("skuvalue", skuvalue(store, (String) item.get("skuid")));
				line.put("num", String.valueOf(item.get("num")));
				line.put("price", ShopOrders.money((Double) item.get("price")));
				line.put("oldprice", goods.get("oldprice"));
				line.put("iscomment", "0");
				line.put("ticketno", "");
				store.table("ordersgoods").add(line);
				store.table("cart").remove(store.find("cart", "cartid", (String) item.get("cartid")));
			}
		}
		Map<String, String> pay = new LinkedHashMap<>();
		pay.put("payid", payid);
		pay.put("userid", user.get("id"));
		pay.put("price", ShopOrders.money(online / 100.0));
		pay.put("accprice", ShopOrders.money(accprice / 100.0));
		pay.put("state", online <= 0 ? "1" : "0");
		store.table("pay").add(pay);
		if ("1".equals(pay.get("state"))) {
			for (Map<String, String> order : store.where("orders", "payid", payid)) {
				order.put("status", "1");
				order.put("paydate", ShopOrders.now());
			}
			// 付清的付款单抽一次奖: 机会记在它的第一张订单上
			store.where("orders", "payid", payid).get(0).put("prizenum", "1");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("payid", payid);
		return Json.ok(data);
	}

	/** 留言 [{"shopid":1,"content":"..."}] 中该店铺的那条。 */
	private static String usermsg(String json, String shopid) {
		for (Map<String, String> m : cartarr(json)) {
			if (shopid.equals(m.get("shopid"))) {
				return m.getOrDefault("content", "");
			}
		}
		return "";
	}

	/** 订单商品的规格, 按订单页解析的写法: {'口味':'原味'}; 没有规格为 {}。 */
	private static String skuvalue(Store store, String skuid) {
		Map<String, String> sku = skuid.isEmpty() ? null : store.find("sku", "id", skuid);
		StringBuilder sb = new StringBuilder();
		for (String code : sku == null ? new String[0] : sku.get("skucode").split(":")) {
			Map<String, String> item = store.find("specitem", "id", code);
			Map<String, String> spec = store.find("spec", "id", item.get("specid"));
			sb.append(sb.length() > 0 ? "," : "").append("'").append(spec.get("specname")).append("':'").append(item.get("specalias")).append("'");
		}
		return "{" + sb + "}";
	}

	/** 解析 App 用 Gson 写的扁平对象数组: [{"cartid":"1","num":2,...},...]。 */
	static List<Map<String, String>> cartarr(String json) {
		List<Map<String, String>> list = new ArrayList<>();
		if (json == null) {
			return list;
		}
		java.util.regex.Matcher obj = java.util.regex.Pattern.compile("\\{([^}]*)\\}").matcher(json);
		while (obj.find()) {
			Map<String, String> m = new LinkedHashMap<>();
			java.util.regex.Matcher kv = java.util.regex.Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}]+)").matcher(obj.group(1));
			while (kv.find()) {
				m.put(kv.group(1), kv.group(3) != null ? kv.group(3) : kv.group(2).trim());
			}
			list.add(m);
		}
		return list;
	}

	/** 用户是否已关注公众号(提现账户 cashacc 里记着), 付款结果页据此提示"关注有礼"。 */
	static String isguanzhu(Store store, String userid) {
		Map<String, String> acc = store.find("cashacc", "userid", userid);
		return acc == null ? "0" : acc.get("isguanzhu");
	}

	/** 付款成功页: 已付的付款单, 其第一张订单与店铺, 这张订单的抽奖次数与分享信息。 */
	private Object paySuccess(Store store, Map<String, String> p) {
		Map<String, String> pay = store.find("pay", "payid", p.getOrDefault("payid", ""));
		if (pay == null || !pay.get("userid").equals(p.get("userid"))) {
			return Json.fail("支付记录不存在");
		}
		if (!"1".equals(pay.get("state"))) {
			return Json.fail("该订单尚未支付");
		}
		Map<String, String> order = store.find("orders", "payid", pay.get("payid"));
		Map<String, String> shop = store.find("shop", "id", order.get("shopid"));
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("title", shop.get("shopname"));
		share.put("picurl", "");
		share.put("desc", shop.get("desc"));
		share.put("linkurl", "");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ordernoid", order.get("listid"));
		data.put("shopid", shop.get("id"));
		data.put("isguanzhu", isguanzhu(store, pay.get("userid")));
		data.put("wxeqrpicurl", "");
		data.put("prizetotal", order.get("prizenum"));
		data.put("musicurl", "");
		data.put("shareinfo", share);
		return Json.ok(data);
	}
}
