// Part of the mall server stand-in: the ReadUser controller (分享文章到朋友圈后记金豆)。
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
		case "readShareSuccess":
			return readShareSuccess(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 文章分享成功: 分享数加一; 登录用户第一次分享这篇文章时记入文章的金豆, 答出这次得到的金豆。 */
	private Object readShareSuccess(Store store, Map<String, String> p) {
		Map<String, String> article = store.find("article", "listid", p.getOrDefault("id", ""));
		if (article == null) {
			return Json.fail("该文章不存在");
		}
		article.put("sharenum", String.valueOf(Store.parse(article.get("sharenum"), 0) + 1));
		int jindou = 0;
		Map<String, String> user = store.find("user", "id", p.getOrDefault("userid", ""));
		boolean before = false;
		for (Map<String, String> log : store.where("sharelog", "userid", user == null ? "" : user.get("id"))) {
			before |= article.get("listid").equals(log.get("articleid"));
		}
		if (user != null && !before) {
			jindou = Store.parse(article.get("ylmjindou"), 0);
			user.put("ylmjindou", String.valueOf(Store.parse(user.get("ylmjindou"), 0) + jindou));
			Map<String, String> log = new LinkedHashMap<>();
			log.put("userid", user.get("id"));
			log.put("articleid", article.get("listid"));
			store.table("sharelog").add(log);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ylmjindou", jindou);
		data.put("ylmjindouy", 0);
		return Json.ok(data);
	}
}
