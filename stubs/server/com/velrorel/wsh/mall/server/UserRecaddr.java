// Part of the mall server stand-in: the UserRecaddr controller (the user's delivery addresses).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserRecaddr extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getAddrDetail":
			return getAddrDetail(store, p);
		case "getAddrList":
			return getAddrList(store, p);
		case "addAddr":
			return saveAddr(store, p, null);
		case "editAddr":
			return saveAddr(store, p, mine(store, p));
		case "setDefaultAddr":
			return setDefaultAddr(store, p);
		case "delAddr":
			return delAddr(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 该用户的地址: addrid 为 0 时是默认地址(没有默认的就是第一个); 没有时为 null。 */
	static Map<String, String> address(Store store, String userid, String addrid) {
		List<Map<String, String>> rows = store.where("addr", "userid", userid);
		for (Map<String, String> row : rows) {
			if ("0".equals(addrid) ? "1".equals(row.get("isdefault")) : row.get("id").equals(addrid)) {
				return row;
			}
		}
		return "0".equals(addrid) && !rows.isEmpty() ? rows.get(0) : null;
	}

	/** 一个收货地址; addrid 为 0 时是默认地址(没有默认地址时 recrname 为空)。 */
	private Object getAddrDetail(Store store, Map<String, String> p) {
		if (missing(p, "userid") != null) {
			return Json.fail("请先登录");
		}
		Map<String, String> found = null;
		for (Map<String, String> addr : store.where("addr", "userid", p.get("userid"))) {
			if ("0".equals(p.get("addrid")) ? "1".equals(addr.get("isdefault")) : addr.get("id").equals(p.get("addrid"))) {
				found = addr;
			}
		}
		if (found == null && !"0".equals(p.get("addrid"))) {
			return Json.fail("地址不存在");
		}
		return Json.ok(found == null ? new LinkedHashMap<>() : item(store, found));
	}

	static Map<String, Object> item(Store store, Map<String, String> addr) {
		Map<String, String> province = store.find("province", "provinceid", addr.get("provinceid"));
		Map<String, String> city = store.find("city", "cityid", addr.get("cityid"));
		Map<String, String> area = store.find("area", "areaid", addr.get("areaid"));
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("id", Store.parse(addr.get("id"), 0));
		item.put("recrname", addr.get("recrname"));
		item.put("recmobile", addr.get("recmobile"));
		item.put("provinceid", addr.get("provinceid"));
		item.put("province", province == null ? "" : province.get("provincename"));
		item.put("cityid", addr.get("cityid"));
		item.put("city", city == null ? "" : city.get("cityname"));
		item.put("areaid", addr.get("areaid"));
		item.put("area", area == null ? "" : area.get("areaname"));
		item.put("addr", addr.get("addr"));
		item.put("isdefault", Store.parse(addr.get("isdefault"), 0));
		return item;
	}

	/** 该用户的收货地址, 默认地址在前。 */
	private Object getAddrList(Store store, Map<String, String> p) {
		if (missing(p, "userid") != null) {
			return Json.fail("请先登录");
		}
		List<Object> data = new ArrayList<>();
		for (Map<String, String> addr : store.where("addr", "userid", p.get("userid"))) {
			data.add("1".equals(addr.get("isdefault")) ? 0 : data.size(), item(store, addr));
		}
		return Json.ok(data);
	}

	/** 请求里 id 所指的、属于该用户的地址, 否则 null。 */
	private static Map<String, String> mine(Store store, Map<String, String> p) {
		Map<String, String> addr = missing(p, "userid", "id") == null ? store.find("addr", "id", p.get("id")) : null;
		return addr != null && addr.get("userid").equals(p.get("userid")) ? addr : null;
	}

	/** 添加(addr 为 null)或修改地址: 省市区须相属; 设为默认时其余地址不再默认。 */
	private Object saveAddr(Store store, Map<String, String> p, Map<String, String> addr) {
		if (missing(p, "userid") != null || store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("请先登录");
		}
		if (addr == null && p.containsKey("id")) {
			return Json.fail("地址不存在");
		}
		if (missing(p, "recrname", "recmobile", "addr") != null) {
			return Json.fail("请填写完整的收货信息");
		}
		Map<String, String> city = missing(p, "cityid") == null ? store.find("city", "cityid", p.get("cityid")) : null;
		Map<String, String> area = missing(p, "areaid") == null ? store.find("area", "areaid", p.get("areaid")) : null;
		if (city == null || area == null || !city.get("provinceid").equals(p.get("provinceid")) || !area.get("cityid").equals(city.get("cityid"))) {
			return Json.fail("请选择所在地区");
		}
		if (addr == null) {
			int id = 1;
			for (Map<String, String> r : store.table("addr")) {
				id = Math.max(id, Store.parse(r.get("id"), 0) + 1);
			}
			addr = new LinkedHashMap<>();
			addr.put("id", String.valueOf(id));
			addr.put("userid", p.get("userid"));
			store.table("addr").add(addr);
		}
		for (String f : new String[] { "recrname", "recmobile", "provinceid", "cityid", "areaid", "addr" }) {
			addr.put(f, p.get(f).trim());
		}
		addr.put("isdefault", "0");
		if ("1".equals(p.get("isdefault"))) {
			setDefault(store, addr);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", addr.get("id"));
		return Json.ok(data);
	}

	private Object setDefaultAddr(Store store, Map<String, String> p) {
		Map<String, String> addr = mine(store, p);
		if (addr == null) {
			return Json.fail("地址不存在");
		}
		setDefault(store, addr);
		return Json.ok("");
	}

	private static void setDefault(Store store, Map<String, String> addr) {
		for (Map<String, String> r : store.where("addr", "userid", addr.get("userid"))) {
			r.put("isdefault", r == addr ? "1" : "0");
		}
	}

	private Object delAddr(Store store, Map<String, String> p) {
		Map<String, String> addr = mine(store, p);
		if (addr == null) {
			return Json.fail("地址不存在");
		}
		store.table("addr").remove(addr);
		return Json.ok("");
	}
}
