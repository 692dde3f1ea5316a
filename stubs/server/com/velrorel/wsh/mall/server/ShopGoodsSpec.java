// Part of the mall server stand-in: the ShopGoodsSpec controller (a goods' specs and its skus).
package com.velrorel.wsh.mall.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopGoodsSpec extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "getGoodsSpec":
			return getGoodsSpec(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 规格 property(每个规格带可选项 detaillist)与 sku(skucode 为各规格所选项编号以":"相连)。 */
	private Object getGoodsSpec(Store store, Map<String, String> p) {
		if (missing(p, "goodsid") != null) {
			return Json.fail("商品编号不能为空");
		}
		if (store.find("goods", "id", p.get("goodsid")) == null) {
			return Json.fail("商品不存在或已下架");
		}
		List<Object> property = new ArrayList<>();
		for (Map<String, String> spec : store.where("spec", "goodsid", p.get("goodsid"))) {
			List<Object> details = new ArrayList<>();
			for (Map<String, String> item : store.where("specitem", "specid", spec.get("id"))) {
				Map<String, Object> detail = new LinkedHashMap<>();
				detail.put("id", item.get("id"));
				detail.put("specalias", item.get("specalias"));
				detail.put("specpic", item.get("specpic"));
				details.add(detail);
			}
			Map<String, Object> prop = new LinkedHashMap<>();
			prop.put("id", spec.get("id"));
			prop.put("specname", spec.get("specname"));
			prop.put("detaillist", details);
			property.add(prop);
		}
		List<Object> skus = new ArrayList<>();
		for (Map<String, String> sku : store.where("sku", "goodsid", p.get("goodsid"))) {
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("id", sku.get("id"));
			item.put("skucode", sku.get("skucode"));
			item.put("price", sku.get("price"));
			item.put("kucun", sku.get("kucun"));
			item.put("sellnum", sku.get("sellnum"));
			skus.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("property", property);
		data.put("sku", skus);
		return Json.ok(data);
	}
}
