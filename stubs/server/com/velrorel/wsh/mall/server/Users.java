// Part of the mall server stand-in: the user accounts (table user) and the SMS codes that the
// server "texts" (table sms); a test reads a text through lastCode, as the user reads the phone.
package com.velrorel.wsh.mall.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Users {

	private static final Random RANDOM = new Random();

	/** The user whose column holds the value (rows of an earlier seed section may lack the column), else null. */
	static Map<String, String> find(Store store, String column, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (Map<String, String> row : store.table("user")) {
			if (value.equals(row.get(column))) {
				return row;
			}
		}
		return null;
	}

	/** A column of the row, "" when the row lacks it. */
	static String get(Map<String, String> row, String column) {
		String v = row.get(column);
		return v == null ? "" : v;
	}

	/** A new user row with the next id. */
	static Map<String, String> add(Store store) {
		List<Map<String, String>> users = store.table("user");
		int id = 0;
		for (Map<String, String> row : users) {
			id = Math.max(id, Store.parse(row.get("id"), 0));
		}
		Map<String, String> row = new LinkedHashMap<>();
		row.put("id", String.valueOf(id + 1));
		users.add(row);
		return row;
	}

	/** Sends a new 6-digit code to the mobile for that kind of check (yantype), replacing the earlier one. */
	static String sendCode(Store store, String mobile, String yantype) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		List<Map<String, String>> sms = store.table("sms");
		sms.removeIf(row -> row.get("mobile").equals(mobile) && row.get("yantype").equals(yantype));
		Map<String, String> row = new LinkedHashMap<>();
		row.put("mobile", mobile);
		row.put("yantype", yantype);
		row.put("code", code);
		sms.add(row);
		return code;
	}

	/** Whether the code is the one last sent to the mobile (for any kind of check when yantype is null). */
	static boolean checkCode(Store store, String mobile, String yantype, String code) {
		for (Map<String, String> row : store.table("sms")) {
			if (row.get("mobile").equals(mobile) && (yantype == null || row.get("yantype").equals(yantype))
					&& row.get("code").equals(code)) {
				return true;
			}
		}
		return false;
	}

	/** The code last texted to the mobile, else null: what the user reads on the phone. */
	public static String lastCode(String mobile) {
		synchronized (MallServer.class) {
			List<Map<String, String>> sms = MallServer.store.table("sms");
			for (int i = sms.size() - 1; i >= 0; i--) {
				if (sms.get(i).get("mobile").equals(mobile)) {
					return sms.get(i).get("code");
				}
			}
			return null;
		}
	}

	/** A column of a user as the server now holds it, else null: what the next request would see. */
	public static String column(String userid, String column) {
		synchronized (MallServer.class) {
			Map<String, String> row = find(MallServer.store, "id", userid);
			return row == null ? null : get(row, column);
		}
	}

	/** How many rows a table now holds (feedback, messages...). */
	public static int rows(String table) {
		synchronized (MallServer.class) {
			return MallServer.store.table(table).size();
		}
	}
}
