/*
 * Holds one courier company record as strings and makes instances sortable by the numeric value of
 * their sort field.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class ExpressCompanyEntity implements Serializable, Comparable<ExpressCompanyEntity> {

	private static final long serialVersionUID = 1L;
	private String id;

	private String expressid;

	private String expname;

	private String expshortname;

	private String expcomcode;

	private String sort;

	public String getId() {
		return id;
	}

	/**
	 * Sorting uses the numeric value of sort, not text order: for sort values "2" and "10",
	 * Integer.valueOf gives 2 and 10, so this returns a negative number and "2" comes first,
	 * whereas String comparison would put "10" first. A null, empty, spaced or non-numeric sort on
	 * either object throws NumberFormatException while sorting.
	 */
	@Override
	public int compareTo(ExpressCompanyEntity another) {
		Integer mine = Integer.valueOf(sort);
		Integer other = Integer.valueOf(another.getSort());
		// Integer.compareTo returns -1, 0 or 1, so equal sort values give 0 even when the other
		// fields differ.
		return mine.compareTo(other);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExpressid() {
		return expressid;
	}

	public void setExpressid(String expressid) {
		this.expressid = expressid;
	}

	public String getExpname() {
		return expname;
	}

	public void setExpname(String expname) {
		this.expname = expname;
	}

	public String getExpshortname() {
		return expshortname;
	}

	public void setExpshortname(String expshortname) {
		this.expshortname = expshortname;
	}

	public String getExpcomcode() {
		return expcomcode;
	}

	public void setExpcomcode(String expcomcode) {
		this.expcomcode = expcomcode;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
