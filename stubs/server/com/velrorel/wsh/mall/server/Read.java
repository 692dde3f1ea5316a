// Part of the mall server stand-in: the Read controller (看文章: article lists and an article's detail).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Read extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "readList":
			return readList(store, p);
		case "readDetail":
			return readDetail(store, p);
		case "readGroup":
			return readGroup(store, p);
		case "getHotKeywords":
			return ShopSearch.hotKeywords(store, "read");
		case "getSearchList":
			return getSearchList(store, p);
		case "addGoodNum":
			return addGoodNum(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 文章列表: pid 为分类(空为全部), keyword 搜标题; 按 type 排序(见 order), 分页; 带分享信息。 */
	private Object readList(Store store, Map<String, String> p) {
		String pid = missing(p, "pid") == null ? p.get("pid").trim() : null;
		String keyword = missing(p, "keyword") == null ? p.get("keyword").trim() : "";
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> article : store.where("article", "classid", pid)) {
			if (article.get("title").contains(keyword)) {
				rows.add(article);
			}
		}
		order(rows, p.get("type"));
		List<Object> list = new ArrayList<>();
		for (Map<String, String> article : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("listid", article.get("listid"));
			item.put("title", article.get("title"));
			item.put("webdes", article.get("webdes"));
			item.put("picurl", article.get("picurl"));
			item.put("isjump", article.get("isjump"));
			item.put("jumpurl", article.get("jumpurl"));
			item.put("createdate", article.get("createdate"));
			item.put("hits", article.get("hits"));
			item.put("goodnum", article.get("goodnum"));
			list.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("list", list);
		data.put("shareinfo", share(store, null));
		return Json.ok(data);
	}

	/** 文章详情: 点击数加一; 登录用户第一次读到时把该文章的金豆记入账户, 答出这次得到的金豆。 */
	private Object readDetail(Store store, Map<String, String> p) {
		Map<String, String> article = store.find("article", "listid", p.getOrDefault("id", ""));
		if (article == null) {
			return Json.fail("该文章不存在");
		}
		article.put("hits", String.valueOf(Store.parse(article.get("hits"), 0) + 1));
		int jindou = 0, jindouy = 0;
		Map<String, String> user = store.find("user", "id", p.getOrDefault("userid", ""));
		if (user != null && !readBefore(store, user.get("id"), article.get("listid"))) {
			jindou = Store.parse(article.get("ylmjindou"), 0);
			jindouy = ReadUser.credit(store, user, jindou, "阅读奖励");
			Map<String, String> log = new LinkedHashMap<>();
			log.put("userid", user.get("id"));
			log.put("articleid", article.get("listid"));
			store.table("readlog").add(log);
		}
		Map<String, String> cls = store.find("articleclass", "id", article.get("classid"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", article.get("listid"));
		data.put("picurl", article.get("picurl"));
		data.put("title", article.get("title"));
		data.put("webdes", article.get("webdes"));
		data.put("createdate", article.get("createdate"));
		data.put("hits", Store.parse(article.get("hits"), 0));
		data.put("goodnum", Store.parse(article.get("goodnum"), 0));
		data.put("sharenum", Store.parse(article.get("sharenum"), 0));
		data.put("contenturl", article.get("jumpurl"));
		data.put("classid", Store.parse(article.get("classid"), 0));
		data.put("classname", cls == null ? "" : cls.get("name"));
		data.put("ylmjindou", jindou);
		data.put("ylmjindouy", jindouy);
		data.put("isdz", user != null && store.find("goodlog", "key", user.get("id") + "|" + article.get("listid")) != null ? "1" : "0");
		data.put("shareinfo", share(store, article));
		return Json.ok(data);
	}

	/** 文章的顺序: recommonlist 推荐(赞多的在前), toplist 阅读最多, 其余(newlist)最新的在前。 */
	private static void order(List<Map<String, String>> rows, String type) {
		String column = "toplist".equals(type) ? "hits" : "recommonlist".equals(type) ? "goodnum" : null;
		rows.sort(column == null ? Comparator.comparing((Map<String, String> a) -> a.get("createdate")).reversed()
				: Comparator.comparingInt((Map<String, String> a) -> Store.parse(a.get(column), 0)).reversed());
	}

	/** 文章页下方的一组文章(gettype 为顺序, 见 order); getnum 条。 */
	private Object readGroup(Store store, Map<String, String> p) {
		List<Map<String, String>> rows = store.where("article", "classid", null);
		order(rows, p.get("gettype"));
		List<Object> list = new ArrayList<>();
		for (Map<String, String> article : Store.page(rows, "1", p.get("getnum"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", article.get("listid"));
			item.put("title", article.get("title"));
			item.put("createdate", article.get("createdate"));
			item.put("isjump", article.get("isjump"));
			item.put("jumpurl", article.get("jumpurl"));
			item.put("orderlist", list.size() + 1);
			list.add(item);
		}
		return Json.ok(list);
	}

	/** 搜索联想: allnum 为标题含关键字的文章数, keywordlist 为这些文章的标题及其篇数。 */
	private Object getSearchList(Store store, Map<String, String> p) {
		if (missing(p, "keywords") != null) {
			return Json.fail("请输入搜索内容");
		}
		Map<String, Integer> titles = new LinkedHashMap<>();
		for (Map<String, String> article : store.table("article")) {
			if (article.get("title").contains(p.get("keywords").trim())) {
				titles.merge(article.get("title"), 1, Integer::sum);
			}
		}
		List<Object> keywordlist = new ArrayList<>();
		int allnum = 0;
		for (Map.Entry<String, Integer> title : titles.entrySet()) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("name", title.getKey());
			item.put("num", String.valueOf(title.getValue()));
			keywordlist.add(item);
			allnum += title.getValue();
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("allnum", String.valueOf(allnum));
		data.put("keywordlist", keywordlist);
		return Json.ok(data);
	}

	/** 点赞: 赞数加一; 登录用户每篇只能赞一次(记在 goodlog)。 */
	private Object addGoodNum(Store store, Map<String, String> p) {
		Map<String, String> article = store.find("article", "listid", p.getOrDefault("id", ""));
		if (article == null) {
			return Json.fail("该文章不存在");
		}
		if (missing(p, "userid") == null) {
			String key = p.get("userid") + "|" + article.get("listid");
			if (store.find("goodlog", "key", key) != null) {
				return Json.fail("您已经赞过了");
			}
			Map<String, String> log = new LinkedHashMap<>();
			log.put("key", key);
			store.table("goodlog").add(log);
		}
		article.put("goodnum", String.valueOf(Store.parse(article.get("goodnum"), 0) + 1));
		Map<String, Object> ok = Json.ok("");
		ok.put("msg", "点赞成功");
		return ok;
	}

	private static boolean readBefore(Store store, String userid, String articleid) {
		for (Map<String, String> log : store.where("readlog", "userid", userid)) {
			if (articleid.equals(log.get("articleid"))) {
				return true;
			}
		}
		return false;
	}

	/** 分享信息: 文章的, 没有文章时为"看文章"页的。 */
	private static Map<String, Object> share(Store store, Map<String, String> article) {
		String webroot = store.table("app").get(0).get("webroot");
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("picurl", "");
		share.put("imgurl", "");
		share.put("title", article == null ? "看文章赚金豆" : article.get("title"));
		share.put("desc", article == null ? "读文章、分享文章都能得金豆" : article.get("webdes"));
		share.put("link", article == null ? webroot + "/read/" : article.get("jumpurl"));
		return share;
	}
}
