// Part of the mall server stand-in: the UserInfo controller (the user's settings and agreements).
package com.velrorel.wsh.mall.server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class UserInfo extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getUserAgreement":
			return getUserAgreement(store, p);
		case "setUserAgreement":
			return setUserAgreement(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 用户协议: 协议页地址(不指向外部)、是否已同意、同意日期。 */
	private Object getUserAgreement(Store store, Map<String, String> p) {
		Map<String, String> agree = Bills.user(store, p) == null ? null : store.find("useragree", "userid", p.get("userid").trim());
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("contenturl", "");
		data.put("isagree", agree == null ? "0" : agree.get("isagree"));
		data.put("agreedate", agree == null ? "" : agree.get("agreedate"));
		return Json.ok(data);
	}

	/** 同意用户协议。 */
	private Object setUserAgreement(Store store, Map<String, String> p) {
		Map<String, String> user = Bills.user(store, p);
		if (user == null) {
			return Json.fail("请先登录");
		}
		Map<String, String> agree = store.find("useragree", "userid", user.get("id"));
		if (agree == null) {
			agree = new LinkedHashMap<>();
			agree.put("userid", user.get("id"));
			store.table("useragree").add(agree);
		}
		agree.put("isagree", "1");
		agree.put("agreedate", LocalDate.now().toString());
		Map<String, Object> data = new LinkedHashMap<>(agree);
		return Json.ok(data);
	}
}
