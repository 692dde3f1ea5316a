// Part of the mall server stand-in: the ReadUser controller (看文章: the reader's beans, the page's ads, sharing an article).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.Map;

class ReadUser extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "readUserInfo":
			return readUserInfo(store, p);
		case "readSpread":
			return readSpread(store);
		case "readShareSuccess":
			return readShareSuccess(store, p);
		case "readSpreadClick":
			return readSpreadClick(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/**
	 * 金豆记入用户账户, 并记一笔今天的账单; 用户有上级时, 上级按 readreward 的 parent(百分比)分得一份, 记作下级贡献。
	 * 答上级分得的金豆。
	 */
	static int credit(Store store, Map<String, String> user, int num, String jdtype) {
		user.put("ylmjindou", String.valueOf(Store.parse(user.get("ylmjindou"), 0) + num));
		Bills.add(store, "jdbill", "userid", user.get("id"), "jdtype", jdtype, "mone", jdtype, "num", String.valueOf(num), "kind", "income", "fromid", "");
		Map<String, String> parent = Users.find(store, "id", Users.get(user, "parentid"));
		int share = parent == null ? 0 : num * Store.parse(store.find("readreward", "kind", "parent").get("ylmjindou"), 0) / 100;
		if (share > 0) {
			parent.put("ylmjindou", String.valueOf(Store.parse(parent.get("ylmjindou"), 0) + share));
			Bills.add(store, "jdbill", "userid", parent.get("id"), "jdtype", "下级贡献", "mone", "好友" + jdtype + "分成", "num", String.valueOf(share), "kind", "income_qz", "fromid", user.get("id"));
		}
		return share;
	}

	/** 读者信息: 昵称、头像、今日金豆与累计金豆。 */
	private Object readUserInfo(Store store, Map<String, String> p) {
		Map<String, String> user = store.find("user", "id", p.getOrDefault("userid", ""));
		if (user == null) {
			return Json.fail("用户不存在");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("nicheng", user.get("nickname"));
		data.put("facepicurl", user.get("facepicurl"));
		data.put("todayjdincome", String.valueOf(UserJindouBill.sum(store, user.get("id"), "income", 1)));
		data.put("ylmjindouz", String.valueOf(UserJindouBill.sum(store, user.get("id"), "income", -1)));
		return Json.ok(data);
	}

	/** 文章页的三个推广位: 顶部、中间、底部。 */
	private Object readSpread(Store store) {
		Map<String, Object> data = new LinkedHashMap<>();
		for (Map<String, String> spread : store.table("readspread")) {
			Map<String, Object> ad = new LinkedHashMap<>(spread);
			ad.remove("place");
			ad.put("wxtype", Store.parse(spread.get("wxtype"), 0));
			data.put("ad" + spread.get("place"), ad);
		}
		return Json.ok(data);
	}

	/** 分享成功: 分享数加一; 登录用户第一次分享该文章时得到分享奖励的金豆。 */
	private Object readShareSuccess(Store store, Map<String, String> p) {
		Map<String, String> article = store.find("article", "listid", p.getOrDefault("id", ""));
		if (article == null) {
			return Json.fail("该文章不存在");
		}
		article.put("sharenum", String.valueOf(Store.parse(article.get("sharenum"), 0) + 1));
		int jindou = 0, jindouy = 0;
		Map<String, String> user = store.find("user", "id", p.getOrDefault("userid", ""));
		if (user != null && store.where("sharelog", "key", user.get("id") + "|" + article.get("listid")).isEmpty()) {
			jindou = Store.parse(store.find("readreward", "kind", "share").get("ylmjindou"), 0);
			jindouy = credit(store, user, jindou, "分享奖励");
			Map<String, String> log = new LinkedHashMap<>();
			log.put("key", user.get("id") + "|" + article.get("listid"));
			store.table("sharelog").add(log);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ylmjindou", String.valueOf(jindou));
		data.put("ylmjindouy", String.valueOf(jindouy));
		return Json.ok(data);
	}

	/** 推广位的点击: 记下谁在哪个城市点了哪个广告(spreadclick)。 */
	private Object readSpreadClick(Store store, Map<String, String> p) {
		Map<String, String> user = Users.find(store, "id", p.get("userid"));
		if (user == null) {
			return Json.fail("用户不存在");
		}
		if (store.find("readspread", "spreadid", p.getOrDefault("spreadid", "")) == null) {
			return Json.fail("该广告不存在");
		}
		Map<String, String> click = new LinkedHashMap<>();
		click.put("userid", user.get("id"));
		click.put("spreadid", p.get("spreadid"));
		click.put("cityid", p.getOrDefault("cityid", ""));
		store.table("spreadclick").add(click);
		return Json.ok("");
	}
}
