// Part of the mall server stand-in: the UserFinanceBind controller (the user's Alipay account and bank card
// for withdrawals: each user binds one of each; binding again replaces it).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserFinanceBind extends Controller {

	private static final String[] ALIPAY = { "userid", "alipayuser", "alipayname", "createdate" };
	private static final String[] BANK = { "userid", "zhanghaocode", "zhanghao", "bankname", "zhname", "createdate" };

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
		case "getAlipayInfo":
			return info(store, "alipaybind", ALIPAY, user);
		case "getBankInfo":
			return info(store, "bankbind", BANK, user);
		case "getBankList":
			return Json.ok(new ArrayList<Object>(store.table("bank")));
		case "bindAlipay":
			if (missing(p, "alipayuser", "alipayname") != null) {
				return Json.fail("请输入支付宝账号和姓名");
			}
			return bind(store, "alipaybind", ALIPAY, user, p.get("alipayuser").trim(), p.get("alipayname").trim());
		case "bindBank":
			if (missing(p, "zhanghao", "zhanghaocode", "zhname") != null) {
				return Json.fail("请填写完整的银行卡信息");
			}
			Map<String, String> bank = store.find("bank", "zhanghao", p.get("zhanghao").trim());
			if (bank == null) {
				return Json.fail("请选择银行");
			}
			String card = p.get("zhanghaocode").trim();
			if (!card.matches("\\d{15,20}")) {
				return Json.fail("请输入正确的银行卡号");
			}
			return bind(store, "bankbind", BANK, user, card, bank.get("zhanghao"), bank.get("bankname"), p.get("zhname").trim());
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 绑定的账户; 未绑定时各项为空。 */
	private Object info(Store store, String table, String[] columns, Map<String, String> user) {
		Map<String, String> row = store.find(table, "userid", user.get("id"));
		Map<String, Object> data = new LinkedHashMap<>();
		for (String column : columns) {
			data.put(column, row == null ? "" : row.get(column));
		}
		return Json.ok(data);
	}

	/** 绑定(或改绑): values 依次为 userid 之后、createdate 之前的各列。 */
	private Object bind(Store store, String table, String[] columns, Map<String, String> user, String... values) {
		List<Map<String, String>> rows = store.table(table);
		rows.remove(store.find(table, "userid", user.get("id")));
		Map<String, String> row = new LinkedHashMap<>();
		row.put("userid", user.get("id"));
		for (int i = 0; i < values.length; i++) {
			row.put(columns[i + 1], values[i]);
		}
		row.put("createdate", String.valueOf(System.currentTimeMillis() / 1000));
		rows.add(row);
		Map<String, Object> answer = Json.ok("");
		answer.put("msg", "绑定成功");
		return answer;
	}
}
