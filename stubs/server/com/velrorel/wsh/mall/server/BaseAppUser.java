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

	/** 上传图片(字段 pic): 记下文件, 答其站内地址(相对路径, 不指向外部)。 */
	private Object formUploadFile(Store store, Map<String, String> p) {
		if (Bills.user(store, p) == null) {
			return Json.fail("请先登录");
		}
		if (missing(p, "pic") != null) {
			return Json.fail("请选择图片");
		}
		Map<String, String> row = Bills.add(store, "upload", "userid", p.get("userid").trim(), "filename", p.get("pic"), "size", p.getOrDefault("pic.size", "0"));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("pic", "upload/" + row.get("id") + ".jpg");
		return Json.ok(data);
	}
}
