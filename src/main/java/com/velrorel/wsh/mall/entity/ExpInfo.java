/*
 * Holds one logistics entry: the expcomname and exporderno strings alongside the time and context
 * strings.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 物流信息
 */
public class ExpInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All four values are plain strings kept exactly as set; nothing here parses the time, so any
	 * ordering by it would be text order, not date order.
	 */
	private String expcomname;
	private String exporderno;
	private String time;// 物流时间
	private String context;// 物流内容

	public String getExpcomname() {
		return expcomname;
	}

	public void setExpcomname(String expcomname) {
		this.expcomname = expcomname;
	}

	public String getExporderno() {
		return exporderno;
	}

	public void setExporderno(String exporderno) {
		this.exporderno = exporderno;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
