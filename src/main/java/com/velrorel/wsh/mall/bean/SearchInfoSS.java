/*
 * Pairs a name with num; both are strings that stay null until set, so num must be parsed before
 * any numeric use.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 搜索提示
 */
public class SearchInfoSS implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String num;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
