package com.velrorel.wsh.mall.server;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * For tests: the rows of the running stand-in's store, to change as the server's own admin would.
 */
public final class ServerRows {

	/** The store as the stand-in starts with it, from the seed: no test sees what another one changed. */
	public static void reseed() throws IOException {
		// The store is replaced under the MallServer class lock. table and find read the field
		// without taking that lock.
		synchronized (MallServer.class) {
			MallServer.store = Store.load();
		}
	}

	public static List<Map<String, String>> table(String name) {
		return MallServer.store.table(name);
	}

	public static Map<String, String> find(String table, String column, String value) {
		return MallServer.store.find(table, column, value);
	}
}
