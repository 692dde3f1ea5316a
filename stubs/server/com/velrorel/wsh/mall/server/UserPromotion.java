// Part of the mall server stand-in: the UserPromotion controller (金豆页: 商家的推广广告, 看/记/分享广告领金豆, 可兑换的礼品)。
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserPromotion extends Controller {

	private static final List<String> TYPES = Arrays.asList("see", "write", "share");

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		if (missing(p, "userid") != null || store.find("user", "id", p.get("userid")) == null) {
			return Json.fail("用户不存在");
		}
		switch (action) {
		case "getIndexInfo":
			return getIndexInfo(store, p.get("userid"));
		case "getDetail":
			return getDetail(store, p);
		case "setJinDou":
			return setJinDou(store, p);
		case "getCash":
			return getCash(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 用户今天已领过该广告的哪一项。 */
	private static boolean taken(Store store, String userid, String adid, String type) {
		return store.find("promolog", "key", userid + "|" + adid + "|" + type + "|" + UserJindouBill.day("0")) != null;
	}

	/** 今天的广告: 第一个还有金豆没领完的, 都领完了就是最后一个。 */
	private Object getIndexInfo(Store store, String userid) {
		Map<String, String> ad = null;
		for (Map<String, String> row : store.table("promotion")) {
			ad = row;
			if (!taken(store, userid, row.get("id"), "see") || !taken(store, userid, row.get("id"), "write")
					|| !taken(store, userid, row.get("id"), "share")) {
				break;
			}
		}
		if (ad == null) {
			return Json.fail("暂无广告");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", ad.get("id"));
		data.put("picurl", ad.get("picurl"));
		data.put("title", ad.get("title"));
		return Json.ok(data);
	}

	/** 广告详情: 商家、宣传语、记忆词(带拼音)、三项金豆与图片; 带分享信息。 */
	private Object getDetail(Store store, Map<String, String> p) {
		Map<String, String> ad = store.find("promotion", "id", p.getOrDefault("id", ""));
		if (ad == null) {
			return Json.fail("该广告不存在");
		}
		Map<String, Object> info = new LinkedHashMap<>(ad);
		info.put("propic", Arrays.asList(ad.get("propic").split(",", -1)));
		info.put("adword", Arrays.asList(ad.get("adword").split(",")));
		info.put("adwordpy", Arrays.asList(ad.get("adwordpy").split(",")));
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("picurl", ad.get("picurl"));
		share.put("title", ad.get("title"));
		share.put("desc", ad.get("proword"));
		share.put("link", ad.get("weburl"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("info", info);
		data.put("shareinfo", share);
		return Json.ok(data);
	}

	/** 领金豆: type 为 see 看广告、write 写对记忆词、share 分享; 每项每天一次, 领过的答 isfinish 1。 */
	private Object setJinDou(Store store, Map<String, String> p) {
		Map<String, String> ad = store.find("promotion", "id", p.getOrDefault("id", ""));
		if (ad == null) {
			return Json.fail("该广告不存在");
		}
		String type = p.getOrDefault("type", "");
		if (!TYPES.contains(type)) {
			return Json.fail("类型错误");
		}
		if ("write".equals(type) && !ad.get("adword").replace(",", "").equals(p.getOrDefault("adword", "").trim())) {
			return Json.fail("记忆词错误");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		String userid = p.get("userid");
		if (taken(store, userid, ad.get("id"), type)) {
			data.put("isfinish", "1");
			return Json.ok(data);
		}
		int jindou = Store.parse(ad.get(type + "jd"), 0);
		int jindouy = ReadUser.credit(store, store.find("user", "id", userid), jindou, "广告奖励");
		Map<String, String> log = new LinkedHashMap<>();
		log.put("key", userid + "|" + ad.get("id") + "|" + type + "|" + UserJindouBill.day("0"));
		store.table("promolog").add(log);
		data.put("isfinish", "0");
		data.put("ylmjindou", jindou);
		data.put("ylmjindouy", jindouy);
		return Json.ok(data);
	}

	/** 可兑换的金豆礼品(还有货的), 取 getnum 件, 所需金豆少的在前。 */
	private Object getCash(Store store, Map<String, String> p) {
		List<Map<String, String>> gifts = new ArrayList<>();
		for (Map<String, String> gift : store.table("jdgoods")) {
			if (Store.parse(gift.get("goodsnum"), 0) > Store.parse(gift.get("sellnum"), 0)) {
				gifts.add(gift);
			}
		}
		gifts.sort((a, b) -> Store.parse(a.get("ylmjindou"), 0) - Store.parse(b.get("ylmjindou"), 0));
		List<Object> list = new ArrayList<>();
		for (Map<String, String> gift : Store.page(gifts, "1", p.get("getnum"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", gift.get("id"));
			item.put("goodsname", gift.get("goodsname"));
			item.put("goodsnum", String.valueOf(Store.parse(gift.get("goodsnum"), 0) - Store.parse(gift.get("sellnum"), 0)));
			item.put("price", gift.get("price"));
			item.put("ylmjindou", gift.get("ylmjindou"));
			item.put("picurl", gift.get("picurl"));
			list.add(item);
		}
		return Json.ok(list);
	}
}
