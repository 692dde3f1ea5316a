// Part of the mall server stand-in: the BaseAppUser controller (a signed-in user's picture uploads).
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.Map;

class BaseAppUser extends Controller {

	@Override
	Object handle(Store store, String action, Map<String, String> p) {
		if (!signed(store, action, p)) {
			return Json.fail("签名错误");
		}
		switch (action) {
		case "formUploadFile":
			return formUploadFile(store, p);
		default:
			return Json.fail("未知操作: " + action);
		}
	}

	/** 上传图片(字段 pic): 存下图片, 答其在站点下的地址。 */
	private Object formUploadFile(Store store, Map<String, String> p) {
		if (Bills.user(store, p) == null) {
			return Json.fail("请先登录");
		}
		if (missing(p, "pic") != null) {
			return Json.fail("请选择图片");
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("pic", keep(store, p.get("userid").trim(), p.get("pic"), p.getOrDefault("pic.data", "")));
		return Json.ok(data);
	}

	/** 存下一张图片(Base64 的内容), 答其在站点下的地址 webroot/upload/<id>.jpg (MallServer 在那里答出图片)。 */
	static String keep(Store store, String userid, String filename, String content) {
		Map<String, String> row = Bills.add(store, "upload", "userid", userid, "filename", filename, "content", content);
		return store.table("app").get(0).get("webroot") + "/upload/" + row.get("id") + ".jpg";
	}
}
