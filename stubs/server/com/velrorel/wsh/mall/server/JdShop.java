// Part of the mall server stand-in: the JdShop controller (gifts exchanged for gold beans: list, cart, orders, sponsors).
package com.velrorel.wsh.mall.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class JdShop extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		if (missing(p, "userid") != null || store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("用户不存在");
		}
		switch (action) {
		case "getGoodsList":
			return getGoodsList(store, p);
		case "getGoodsDetail":
			return getGoodsDetail(store, p);
		case "addCart":
			return addCart(store, p);
		case "getCarGoodsNum":
			return getCarGoodsNum(store, p);
		case "getJdCart":
			return getJdCart(store, p);
		case "delJdCart":
			return delJdCart(store, p);
		case "confirmOrder":
			return confirmOrder(store, p);
		case "addOrder":
			return addOrder(store, p);
		case "getOrderList":
			return getOrderList(store, p);
		case "getFhNum":
			return getFhNum(store, p);
		case "setSponsor":
			return setSponsor(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 剩余件数。 */
	private static int left(Map<String, String> goods) {
		return Store.parse(goods.get("goodsnum"), 0) - Store.parse(goods.get("sellnum"), 0);
	}

	/** 礼品一项(列表、兑换车、确认单与订单共用): id、listid、goodsid 都是礼品编号。 */
	private static Map<String, Object> gift(Map<String, String> goods, int num) {
		int jindou = Store.parse(goods.get("ylmjindou"), 0);
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("id", goods.get("id"));
		item.put("listid", goods.get("id"));
		item.put("goodsid", goods.get("id"));
		item.put("goodsname", goods.get("goodsname"));
		item.put("desc", goods.get("desc"));
		item.put("picurl", goods.get("picurl"));
		item.put("price", goods.get("price"));
		item.put("sellername", goods.get("sellername"));
		item.put("goodsnumyu", String.valueOf(left(goods)));
		item.put("ylmjindou", jindou);
		item.put("goodsnum", num);
		item.put("ylmjindouz", String.valueOf(jindou * num));
		return item;
	}

	/** 可兑换的礼品(还有剩余的)。 */
	private Object getGoodsList(Store store, Map<String, String> p) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> goods : store.table("jdgoods")) {
			if (left(goods) > 0) {
				rows.add(gift(goods, 1));
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("list", Store.page(rows, p.get("pageindex"), p.get("pagesize")));
		return Json.ok(data);
	}

	private Object getGoodsDetail(Store store, Map<String, String> p) {
		Map<String, String> goods = store.find("jdgoods", "id", p.getOrDefault("id", ""));
		if (goods == null) {
			return Json.fail("礼品不存在");
		}
		Map<String, Object> data = gift(goods, 1);
		List<Object> headimg = new ArrayList<>();
		if (!goods.get("picurl").isEmpty()) {
			Map<String, Object> pic = new LinkedHashMap<>();
			pic.put("picurl", goods.get("picurl"));
			headimg.add(pic);
		}
		data.put("headimg", headimg);
		Map<String, Object> shanghu = new LinkedHashMap<>();
		shanghu.put("sellername", goods.get("sellername"));
		shanghu.put("tel", goods.get("tel"));
		shanghu.put("address", goods.get("address"));
		data.put("shanghu", shanghu);
		return Json.ok(data);
	}

	/** 兑换车里该用户的这件礼品, 没有时为 null。 */
	private static Map<String, String> cartRow(Store store, String userid, String goodsid) {
		for (Map<String, String> row : store.where("jdcart", "userid", userid)) {
			if (row.get("goodsid").equals(goodsid)) {
				return row;
			}
		}
		return null;
	}

	/** 加入兑换车: 已有时数量加一。 */
	private Object addCart(Store store, Map<String, String> p) {
		Map<String, String> goods = store.find("jdgoods", "id", p.getOrDefault("goodsid", ""));
		if (goods == null) {
			return Json.fail("礼品不存在");
		}
		Map<String, String> row = cartRow(store, p.get("userid"), goods.get("id"));
		int num = row == null ? 1 : Store.parse(row.get("num"), 0) + 1;
		if (num > left(goods)) {
			return Json.fail("礼品库存不足");
		}
		if (row == null) {
			row = new LinkedHashMap<>();
			row.put("userid", p.get("userid"));
			row.put("goodsid", goods.get("id"));
			store.table("jdcart").add(row);
		}
		row.put("num", String.valueOf(num));
		return Json.ok("");
	}

	private Object getCarGoodsNum(Store store, Map<String, String> p) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("num", String.valueOf(store.where("jdcart", "userid", p.get("userid")).size()));
		return Json.ok(data);
	}

	private Object getJdCart(Store store, Map<String, String> p) {
		List<Object> list = new ArrayList<>();
		int total = 0;
		for (Map<String, String> row : store.where("jdcart", "userid", p.get("userid"))) {
			Map<String, String> goods = store.find("jdgoods", "id", row.get("goodsid"));
			int num = Store.parse(row.get("num"), 1);
			list.add(gift(goods, num));
			total += Store.parse(goods.get("ylmjindou"), 0) * num;
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("totaljindou", String.valueOf(total));
		data.put("goolist", list);
		return Json.ok(data);
	}

	private Object delJdCart(Store store, Map<String, String> p) {
		Map<String, String> row = cartRow(store, p.get("userid"), p.getOrDefault("goodsid", ""));
		if (row == null) {
			return Json.fail("兑换车里没有这件礼品");
		}
		store.table("jdcart").remove(row);
		return Json.ok("");
	}

	/** 去结算: 记下兑换车里改过的数量, 答确认单(总金豆、我的金豆、默认地址)。 */
	private Object confirmOrder(Store store, Map<String, String> p) {
		if (missing(p, "cartarr") != null) {
			return Json.fail("请选择礼品");
		}
		String userid = p.get("userid");
		List<Object> list = new ArrayList<>();
		int total = 0;
		Matcher item = Pattern.compile("\\{[^}]*\\}").matcher(p.get("cartarr"));
		while (item.find()) {
			Matcher id = Pattern.compile("\"goodsid\":\"?(\\d+)").matcher(item.group());
			Matcher num = Pattern.compile("\"num\":\"?(\\d+)").matcher(item.group());
			Map<String, String> row = id.find() && num.find() ? cartRow(store, userid, id.group(1)) : null;
			if (row == null) {
				return Json.fail("兑换车里没有这件礼品");
			}
			Map<String, String> goods = store.find("jdgoods", "id", row.get("goodsid"));
			int n = Integer.parseInt(num.group(1));
			if (n < 1 || n > left(goods)) {
				return Json.fail(goods.get("goodsname") + "库存不足");
			}
			row.put("num", String.valueOf(n));
			list.add(gift(goods, n));
			total += Store.parse(goods.get("ylmjindou"), 0) * n;
		}
		if (list.isEmpty()) {
			return Json.fail("请选择礼品");
		}
		Map<String, String> addr = UserRecaddr.address(store, userid, "0");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("totaljindou", total);
		data.put("ylmjindou", Store.parse(store.find("user", "id", userid).get("ylmjindou"), 0));
		data.put("recaddrid", addr == null ? 0 : Store.parse(addr.get("id"), 0));
		data.put("remark", "");
		data.put("goodslist", list);
		return Json.ok(data);
	}

	/** 提交兑换: 兑换车里这些礼品按其数量扣金豆、减库存, 记账单, 生成新订单。 */
	private Object addOrder(Store store, Map<String, String> p) {
		if (missing(p, "goodsid") != null) {
			return Json.fail("请选择礼品");
		}
		String userid = p.get("userid");
		Map<String, String> addr = UserRecaddr.address(store, userid, p.getOrDefault("recaddrid", ""));
		if (addr == null || "0".equals(p.get("recaddrid"))) {
			return Json.fail("请添加收货地址");
		}
		List<Map<String, String>> rows = new ArrayList<>();
		int total = 0;
		for (String goodsid : p.get("goodsid").split(",")) {
			Map<String, String> row = cartRow(store, userid, goodsid.trim());
			if (row == null) {
				return Json.fail("兑换车里没有这件礼品");
			}
			Map<String, String> goods = store.find("jdgoods", "id", row.get("goodsid"));
			if (Store.parse(row.get("num"), 0) > left(goods)) {
				return Json.fail(goods.get("goodsname") + "库存不足");
			}
			rows.add(row);
			total += Store.parse(goods.get("ylmjindou"), 0) * Store.parse(row.get("num"), 0);
		}
		Map<String, String> user = store.find("user", "id", userid);
		int jindou = Store.parse(user.get("ylmjindou"), 0);
		if (jindou < total) {
			return Json.fail("您的金豆不足");
		}
		user.put("ylmjindou", String.valueOf(jindou - total));

		List<Map<String, String>> orders = store.table("jdorder");
		LocalDateTime now = LocalDateTime.now();
		Map<String, String> order = new LinkedHashMap<>();
		order.put("id", String.valueOf(orders.size() + 1));
		order.put("userid", userid);
		order.put("orderno", "JD" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + order.get("id"));
		order.put("status", "0");
		order.put("createdate", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		order.put("recaddrid", addr.get("id"));
		order.put("msg", p.getOrDefault("msg", ""));
		order.put("exname", "");
		order.put("excode", "");
		orders.add(order);
		for (Map<String, String> row : rows) {
			Map<String, String> goods = store.find("jdgoods", "id", row.get("goodsid"));
			goods.put("sellnum", String.valueOf(Store.parse(goods.get("sellnum"), 0) + Store.parse(row.get("num"), 0)));
			Map<String, String> line = new LinkedHashMap<>();
			line.put("orderid", order.get("id"));
			line.put("goodsid", row.get("goodsid"));
			line.put("num", row.get("num"));
			line.put("ylmjindou", goods.get("ylmjindou"));
			store.table("jdorderitem").add(line);
			store.table("jdcart").remove(row);
		}
		Bills.add(store, "jdbill", "userid", userid, "jdtype", "礼品兑换", "mone", "兑换礼品", "num", String.valueOf(-total), "kind", "pay_jdshop", "fromid", "");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("orderno", order.get("orderno"));
		return Json.ok(data);
	}

	/** 订单状态是否合乎所查: 1 未发货(新订单), 9 已发货, -1 全部。 */
	private static boolean matches(String status, String wanted) {
		switch (wanted) {
		case "1":
			return "0".equals(status) || "1".equals(status);
		case "-1":
			return true;
		default:
			return wanted.equals(status);
		}
	}

	private Object getOrderList(Store store, Map<String, String> p) {
		String wanted = p.getOrDefault("status", "-1");
		List<Object> rows = new ArrayList<>();
		List<Map<String, String>> orders = store.where("jdorder", "userid", p.get("userid"));
		for (int i = orders.size() - 1; i >= 0; i--) {
			Map<String, String> order = orders.get(i);
			if (!matches(order.get("status"), wanted)) {
				continue;
			}
			List<Object> goods = new ArrayList<>();
			for (Map<String, String> line : store.where("jdorderitem", "orderid", order.get("id"))) {
				Map<String, Object> item = gift(store.find("jdgoods", "id", line.get("goodsid")), Store.parse(line.get("num"), 1));
				item.put("ylmjindou", Store.parse(line.get("ylmjindou"), 0));
				item.put("ylmjindouz", String.valueOf(Store.parse(line.get("ylmjindou"), 0) * Store.parse(line.get("num"), 1)));
				goods.add(item);
			}
			Map<String, Object> item = new LinkedHashMap<>();
			for (String key : Arrays.asList("orderno", "status", "createdate", "exname", "excode")) {
				item.put(key, order.get(key));
			}
			item.put("goods", goods);
			rows.add(item);
		}
		return Json.ok(Store.page(rows, p.get("pageindex"), p.get("pagesize")));
	}

	/** 未发货与已发货的订单数。 */
	private Object getFhNum(Store store, Map<String, String> p) {
		int unfahuo = 0, fahuo = 0;
		for (Map<String, String> order : store.where("jdorder", "userid", p.get("userid"))) {
			if (matches(order.get("status"), "1")) {
				unfahuo++;
			} else if (matches(order.get("status"), "9")) {
				fahuo++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("unfahuonum", String.valueOf(unfahuo));
		data.put("fahuonum", String.valueOf(fahuo));
		return Json.ok(data);
	}

	/** 商家赞助礼品的申请。 */
	private Object setSponsor(Store store, Map<String, String> p) {
		String[] fields = { "sellername", "fzrname", "mobile", "goodsname", "goodsnum", "price" };
		if (missing(p, fields) != null) {
			return Json.fail("请填写完整的赞助信息");
		}
		if (Store.parse(p.get("goodsnum"), 0) < 1) {
			return Json.fail("礼品数量有误");
		}
		List<Map<String, String>> sponsors = store.table("jdsponsor");
		Map<String, String> row = new LinkedHashMap<>();
		row.put("id", String.valueOf(sponsors.size() + 1));
		row.put("userid", p.get("userid"));
		for (String f : fields) {
			row.put(f, p.get(f));
		}
		sponsors.add(row);
		return Json.ok("");
	}
}
