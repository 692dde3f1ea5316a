// Part of the mall server stand-in: the UserIndex controller (the user's own pages: inviting apprentices).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.Map;

class UserIndex extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getShouTu":
			return getShouTu(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 收徒: 我的头像昵称、二维码和邀请链接的分享内容。 */
	private Object getShouTu(Store store, Map<String, String> p) {
		Map<String, String> user = missing(p, "userid") == null ? store.find("user", "id", p.get("userid")) : null;
		if (user == null) {
			return Json.fail("用户不存在");
		}
		String link = store.table("app").get(0).get("webroot") + "/invite.html?userid=" + user.get("id");
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("title", user.get("nickname") + "邀请你一起赚金豆");
		share.put("desc", "加入" + user.get("nickname") + "的圈子, 读一读、逛一逛就能赚金豆");
		share.put("imgurl", user.get("facepicurl"));
		share.put("link", link);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("facepicurl", user.get("facepicurl"));
		data.put("nicheng", user.get("nickname"));
		data.put("qrcodeimgurl", "");
		data.put("shareinfo", share);
		return Json.ok(data);
	}
}
