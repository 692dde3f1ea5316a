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
		List<Map<String, String>> rows = store.where("recaddr", "userid", userid);
		for (Map<String, String> row : rows) {
			if ("0".equals(addrid) ? "1".equals(row.get("isdefault")) : row.get("id").equals(addrid)) {
				return row;
			}
		}
		return "0".equals(addrid) && !rows.isEmpty() ? rows.get(0) : null;
	}

	/** 地址详情, 字段名即 App 的 UserRecAddressEntity。 */
	private Object getAddrDetail(Store store, Map<String, String> p) {
		if (missing(p, "userid", "addrid") != null) {
			return Json.fail("参数错误");
		}
		Map<String, String> addr = address(store, p.get("userid"), p.get("addrid"));
		if (addr == null) {
			return Json.fail("0".equals(p.get("addrid")) ? "您还没有收货地址" : "地址不存在");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		for (String key : new String[] { "addr", "area", "areaid", "city", "cityid", "province", "provinceid", "recmobile", "recrname" }) {
			data.put(key, addr.get(key));
		}
		data.put("id", Store.parse(addr.get("id"), 0));
		data.put("isdefault", Store.parse(addr.get("isdefault"), 0));
		return Json.ok(data);
	}
}
