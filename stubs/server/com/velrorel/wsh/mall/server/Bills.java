// Part of the mall server stand-in: what the bill controllers share (the user asked for, the day of a
// bill row, sums of income and spending). A row's "day" counts days back from today, so that the seed
// always has bills for today and yesterday; "type" is 1 for income, 2 for spending.
package com.velrorel.wsh.mall.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Bills {

	/** The user of the request's userid, else null. */
	static Map<String, String> user(Store store, Map<String, String> p) {
		return Controller.missing(p, "userid") != null ? null : store.find("user", "id", p.get("userid").trim());
	}

	static LocalDate date(Map<String, String> row) {
		return LocalDate.now().minusDays(Store.parse(row.get("day"), 0));
	}

	/** The user's rows of a bill table, newest first. */
	static List<Map<String, String>> rows(Store store, String table, String userid) {
		List<Map<String, String>> rows = new ArrayList<>(store.where(table, "userid", userid));
		rows.sort((a, b) -> b.get("day").equals(a.get("day")) ? b.get("time").compareTo(a.get("time"))
				: Integer.compare(Store.parse(a.get("day"), 0), Store.parse(b.get("day"), 0)));
		return rows;
	}

	/** The sum of one column over the rows of one type ("1" income, "2" spending, null both) and, if kind is set, one kind. */
	static double sum(List<Map<String, String>> rows, String column, String type, String kind) {
		double sum = 0;
		for (Map<String, String> row : rows) {
			if ((type == null || type.equals(row.get("type"))) && (kind == null || kind.equals(row.get("kind")))) {
				sum += ShopGoods.number(row.get(column));
			}
		}
		return sum;
	}

	/** The rows of one day. */
	static List<Map<String, String>> ofDay(List<Map<String, String>> rows, LocalDate day) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> row : rows) {
			if (date(row).equals(day)) {
				list.add(row);
			}
		}
		return list;
	}

	/** The rows of one month. */
	static List<Map<String, String>> ofMonth(List<Map<String, String>> rows, int year, int month) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> row : rows) {
			if (date(row).getYear() == year && date(row).getMonthValue() == month) {
				list.add(row);
			}
		}
		return list;
	}

	/** The days that have rows, newest first. */
	static List<LocalDate> days(List<Map<String, String>> rows) {
		List<LocalDate> days = new ArrayList<>();
		for (Map<String, String> row : rows) {
			if (!days.contains(date(row))) {
				days.add(date(row));
			}
		}
		return days;
	}

	/** The months ("year-month") that have rows, newest first. */
	static List<LocalDate> months(List<Map<String, String>> rows) {
		List<LocalDate> months = new ArrayList<>();
		for (Map<String, String> row : rows) {
			LocalDate month = date(row).withDayOfMonth(1);
			if (!months.contains(month)) {
				months.add(month);
			}
		}
		return months;
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	/** Adds a row to a bill table, dated now. */
	static Map<String, String> add(Store store, String table, String... pairs) {
		List<Map<String, String>> rows = store.table(table);
		// 编号列: 表的第一列(id 或 listid)
		String key = rows.isEmpty() ? "id" : rows.get(0).keySet().iterator().next();
		int id = 0;
		for (Map<String, String> row : rows) {
			id = Math.max(id, Store.parse(row.get(key), 0));
		}
		Map<String, String> row = new LinkedHashMap<>();
		row.put(key, String.valueOf(id + 1));
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			row.put(pairs[i], pairs[i + 1]);
		}
		row.put("day", "0");
		row.put("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
		rows.add(row);
		return row;
	}
}
