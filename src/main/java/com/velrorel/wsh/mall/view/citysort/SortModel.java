/*
 * Plain holder for a region's id, display name and the sort letter that PinyinComparator and
 * SortAdapter use to order and group items.
 */
package com.velrorel.wsh.mall.view.citysort;

/**
 * 按拼音排序的地区
 */
public class SortModel {

	private String id;
	private String name;
	private String sortLetters;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
