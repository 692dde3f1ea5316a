// Part of the mall server stand-in: one subclass per controller of the app's server.
package com.velrorel.wsh.mall.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

abstract class Controller {

	/** Answers one action; a missing field, an unknown id or a wrong sign answers code "0". */
	abstract Object handle(Store store, String action, Map<String, String> p);

	/** The app signs each request as MD5(action|appid|uuid|appkey). */
	static boolean signed(Store store, String action, Map<String, String> p) {
		Map<String, String> app = store.find("app", "appid", p.get("appid"));
		return app != null && md5(action + "|" + p.get("appid") + "|" + p.get("uuid") + "|" + app.get("appkey")).equals(p.get("sign"));
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The name of the first required field that is empty, else null. */
	static String missing(Map<String, String> p, String... fields) {
		for (String f : fields) {
			String v = p.get(f);
			if (v == null || v.trim().isEmpty()) {
				return f;
			}
		}
		return null;
	}
}
