// Part of the mall server stand-in: the in-memory store, tables of rows (column -> value),
// seeded from mall-data.txt: "[table]" then a "col|col|..." header, then one row a line.
package com.velrorel.wsh.mall.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

	final Map<String, List<Map<String, String>>> tables = new HashMap<>();

	static Store load() throws IOException {
		Store store = new Store();
		String base = System.getProperty("basedir", ".");
		List<String> lines = Files.readAllLines(Paths.get(base, "stubs/server/mall-data.txt"), StandardCharsets.UTF_8);
		List<Map<String, String>> table = null;
		String[] columns = null;
		for (String line : lines) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				table = store.table(line.substring(1, line.indexOf(']')));
				columns = null;
			} else if (columns == null) {
				columns = line.split("\\|", -1);
			} else {
				String[] values = line.split("\\|", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i], i < values.length ? values[i] : "");
				}
				table.add(row);
			}
		}
		return store;
	}

	List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	Map<String, String> find(String table, String column, String value) {
		for (Map<String, String> row : table(table)) {
			if (row.get(column).equals(value)) {
				return row;
			}
		}
		return null;
	}

	List<Map<String, String>> where(String table, String column, String value) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> row : table(table)) {
			if (value == null || value.equals(row.get(column))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** One page of rows: pageindex counts from 1. */
	static <T> List<T> page(List<T> rows, String pageindex, String pagesize) {
		int index = Math.max(1, parse(pageindex, 1));
		int size = Math.max(1, parse(pagesize, 10));
		int from = Math.min(rows.size(), (index - 1) * size);
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	static int parse(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
