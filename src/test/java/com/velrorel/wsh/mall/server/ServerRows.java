package com.velrorel.wsh.mall.server;

import java.util.List;
import java.util.Map;

/**
 * For tests: the rows of the running stand-in's store, to change as the server's own admin would.
 */
public final class ServerRows {

	public static List<Map<String, String>> table(String name) {
		return MallServer.store.table(name);
	}

	public static Map<String, String> find(String table, String column, String value) {
		return MallServer.store.find(table, column, value);
	}
}
