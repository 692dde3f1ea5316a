/*
 * Orders SortModel items by their sort letters, treating null as "#" and placing every "#" after
 * all other letters. The rest compare with case-sensitive String.compareTo, so "B" sorts before
 * "a".
 */
package com.velrorel.wsh.mall.view.citysort;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		boolean other1 = l1.equals("#");
		boolean other2 = l2.equals("#");
		if (other1 && other2) {
			return 0;
		} else if (other1) {
			return 1;
		} else if (other2) {
			return -1;
		}
		return l1.compareTo(l2);
	}
}
