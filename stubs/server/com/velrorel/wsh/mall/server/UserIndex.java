// Part of the mall server stand-in: the UserIndex controller (the "mine" page's figures; the user's own pages: inviting apprentices).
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
		case "getIndexInfo":
			return getIndexInfo(store, p);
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
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("facepicurl", user.get("facepicurl"));
		data.put("nicheng", user.get("nickname"));
		data.put("qrcodeimgurl", "");
		data.put("shareinfo", share(store, user));
		return Json.ok(data);
	}

	/** 邀请链接的分享内容。 */
	private static Map<String, Object> share(Store store, Map<String, String> user) {
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("title", user.get("nickname") + "邀请你一起赚金豆");
		share.put("desc", "加入" + user.get("nickname") + "的圈子, 读一读、逛一逛就能赚金豆");
		share.put("imgurl", user.get("facepicurl"));
		share.put("link", store.table("app").get(0).get("webroot") + "/invite.html?userid=" + user.get("id"));
		return share;
	}

	/** “我的”页面: 昵称、头像、余额、累计金豆、待领取返现。 */
	private Object getIndexInfo(Store store, Map<String, String> p) {
		Map<String, String> user = Bills.user(store, p);
		if (user == null) {
			return Json.fail("用户不存在");
		}
		double rebate = 0;
		for (Map<String, String> log : store.where("cashbacklog", "userid", user.get("id"))) {
			rebate += "0".equals(log.get("isget")) ? ShopGoods.number(log.get("rebateprice")) : 0;
		}
		Map<String, Object> userinfo = new LinkedHashMap<>();
		userinfo.put("nicheng", user.get("nickname"));
		userinfo.put("facepicurl", user.get("facepicurl"));
		userinfo.put("accprice", user.get("balance"));
		userinfo.put("ylmjindouz", user.get("ylmjindou"));
		userinfo.put("sonsuser", String.valueOf(UserCircle.direct(store, user.get("id")).size()));
		userinfo.put("rebate", Bills.money(rebate));
		userinfo.put("isgetrebate", rebate > 0 ? "1" : "0");
		// 资料完整(昵称、头像、性别、年龄都已填写)为 1, 否则 0 并提示缺的项
		String lack = "";
		String[][] fields = { { "nickname", "昵称" }, { "facepicurl", "头像" }, { "sex", "性别" }, { "agetype", "年龄" } };
		for (String[] field : fields) {
			lack += Users.get(user, field[0]).isEmpty() ? (lack.isEmpty() ? "" : "、") + field[1] : "";
		}
		userinfo.put("ziliaostatus", lack.isEmpty() ? "1" : "0");
		userinfo.put("ziliaowarning", lack.isEmpty() ? "" : "请完善个人资料: " + lack);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userinfo", userinfo);
		data.put("shareinfo", share(store, user));
		return Json.ok(data);
	}
}
