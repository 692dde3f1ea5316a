// Part of the mall server stand-in: the JfShopOrders controller (exchange orders paid from the balance:
// confirm with the default address, create, list by status, detail). status 1 待发货, 3 已取消, 99 已完成.
package com.velrorel.wsh.mall.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class JfShopOrders extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		Map<String, String> user = Bills.user(store, p);
		if (user == null) {
			return Json.fail("请先登录");
		}
		switch (action) {
		case "exchangeConfirm":
			return exchangeConfirm(store, user, p);
		case "createOrders":
			return createOrders(store, user, p);
		case "index":
			return index(store, user, p);
		case "detail":
			return detail(store, user, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	private static Map<String, String> goods(Store store, Map<String, String> p) {
		return missing(p, "goodsid") != null ? null : store.find("jfgoods", "id", p.get("goodsid").trim());
	}

	/** 兑换确认: 商品、数量、余额与默认收货地址。 */
	private Object exchangeConfirm(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> goods = goods(store, p);
		if (goods == null) {
			return Json.fail("商品不存在");
		}
		Map<String, String> addr = UserRecaddr.address(store, user.get("id"), "0");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("goodsnum", String.valueOf(Math.max(1, Store.parse(p.get("goodsnum"), 1))));
		data.put("goodsid", goods.get("id"));
		data.put("accprice", user.get("balance"));
		data.put("addrid", addr == null ? "" : addr.get("id"));
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("canbuynum", goods.get("canbuynum"));
		item.put("exprprice", goods.get("exprprice"));
		item.put("goodsname", goods.get("goodsname"));
		item.put("kucun", goods.get("kucun"));
		item.put("picurl", goods.get("picurl"));
		item.put("price", goods.get("price"));
		data.put("goods", item);
		Map<String, Object> addrinfo = new LinkedHashMap<>();
		if (addr != null) {
			Map<String, Object> a = UserRecaddr.item(store, addr);
			addrinfo.put("id", addr.get("id"));
			addrinfo.put("recrname", addr.get("recrname"));
			addrinfo.put("recmobile", addr.get("recmobile"));
			addrinfo.put("area", "" + a.get("province") + a.get("city") + a.get("area") + addr.get("addr"));
		}
		data.put("addrinfo", addrinfo);
		return Json.ok(data);
	}

	/** 下单: 地址须是自己的, 数量不超库存与限购, 余额够付(数量×单价+运费); 扣余额与库存。 */
	private Object createOrders(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> goods = goods(store, p);
		if (goods == null) {
			return Json.fail("商品不存在");
		}
		Map<String, String> addr = missing(p, "addrid") != null ? null : UserRecaddr.address(store, user.get("id"), p.get("addrid").trim());
		if (addr == null) {
			return Json.fail("请添加地址");
		}
		int num = Store.parse(p.get("goodsnum"), 0);
		int kucun = Store.parse(goods.get("kucun"), 0);
		if (num < 1 || num > kucun || num > Store.parse(goods.get("canbuynum"), kucun)) {
			return Json.fail("库存不足或限购");
		}
		double price = num * ShopGoods.number(goods.get("price")) + ShopGoods.number(goods.get("exprprice"));
		double balance = ShopGoods.number(user.get("balance"));
		if (price > balance) {
			return Json.fail("惠通币不足");
		}
		user.put("balance", Bills.money(balance - price));
		goods.put("kucun", String.valueOf(kucun - num));
		Map<String, Object> a = UserRecaddr.item(store, addr);
		List<Map<String, String>> rows = store.table("jforder");
		Date now = new Date();
		Map<String, String> order = new LinkedHashMap<>();
		order.put("id", String.valueOf(rows.size() + 1));
		order.put("userid", user.get("id"));
		order.put("orderno", "JF" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", rows.size() + 1));
		order.put("goodsid", goods.get("id"));
		order.put("num", String.valueOf(num));
		order.put("price", Bills.money(price));
		order.put("addr", "" + a.get("province") + a.get("city") + a.get("area") + addr.get("addr"));
		order.put("recname", addr.get("recrname"));
		order.put("recmobile", addr.get("recmobile"));
		order.put("usermsg", p.get("usermsg") == null ? "" : p.get("usermsg"));
		order.put("status", "1");
		order.put("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
		order.put("finishdate", "");
		order.put("sysmsg", "");
		rows.add(order);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ordernoid", order.get("id"));
		return Json.ok(data);
	}

	/** 兑换订单, 新的在前; status 为空时全部。 */
	private Object index(Store store, Map<String, String> user, Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> order : store.where("jforder", "userid", user.get("id"))) {
			if (p.get("status") == null || p.get("status").isEmpty() || p.get("status").equals(order.get("status"))) {
				rows.add(order);
			}
		}
		Collections.reverse(rows);
		List<Object> list = new ArrayList<>();
		for (Map<String, String> order : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("ordernoid", order.get("id"));
			item.put("goods", goodsOf(store, order));
			list.add(item);
		}
		return Json.ok(list);
	}

	private Object detail(Store store, Map<String, String> user, Map<String, String> p) {
		Map<String, String> order = missing(p, "ordernoid") != null ? null : store.find("jforder", "id", p.get("ordernoid").trim());
		if (order == null || !user.get("id").equals(order.get("userid"))) {
			return Json.fail("订单不存在");
		}
		Map<String, String> goods = store.find("jfgoods", "id", order.get("goodsid"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("goods", goodsOf(store, order));
		for (String column : new String[] { "addr", "createdate", "finishdate", "orderno", "price", "recmobile", "recname", "status", "sysmsg", "usermsg" }) {
			data.put(column, order.get(column));
		}
		data.put("exprprice", goods == null ? "" : goods.get("exprprice"));
		data.put("isshowagain", goods != null && Store.parse(goods.get("kucun"), 0) > 0 ? "1" : "0");
		return Json.ok(data);
	}

	/** 订单里的商品 (UNOrderGoodEntity), 一单一种。 */
	private static List<Object> goodsOf(Store store, Map<String, String> order) {
		Map<String, String> goods = store.find("jfgoods", "id", order.get("goodsid"));
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("goodsid", order.get("goodsid"));
		item.put("goodsname", goods == null ? "" : goods.get("goodsname"));
		item.put("num", order.get("num"));
		item.put("oldprice", goods == null ? "" : goods.get("oldprice"));
		item.put("picurl", goods == null ? "" : goods.get("picurl"));
		item.put("price", goods == null ? "" : goods.get("price"));
		List<Object> list = new ArrayList<>();
		list.add(item);
		return list;
	}
}
