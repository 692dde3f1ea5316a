/*
 * Keeps four date strings, date1, date2, date98 and date99, each set independently of the others.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 订单各状态的时间
 */
public class OrderDateLog implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The values are text and never parsed here, so one never set reads null and comparing two of
	 * them compares their characters, not their times.
	 */
	private String date1;
	private String date2;
	private String date98;
	private String date99;

	public String getDate1() {
		return date1;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public String getDate2() {
		return date2;
	}

	public void setDate2(String date2) {
		this.date2 = date2;
	}

	public String getDate98() {
		return date98;
	}

	public void setDate98(String date98) {
		this.date98 = date98;
	}

	public String getDate99() {
		return date99;
	}

	public void setDate99(String date99) {
		this.date99 = date99;
	}
}
