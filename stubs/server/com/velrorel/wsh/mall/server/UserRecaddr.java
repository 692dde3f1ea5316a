// Part of the mall server stand-in: the UserRecaddr controller (the user's delivery addresses).
package com.velrorel.wsh.mall.server;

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
}
