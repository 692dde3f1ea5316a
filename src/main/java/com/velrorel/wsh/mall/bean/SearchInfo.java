/*
 * Wraps a single search string, which is required at construction because no no-argument
 * constructor exists and can be replaced later through setSearchname.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 搜索历史
 */
public class SearchInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String searchname;

	public SearchInfo(String searchname) {
		this.searchname = searchname;
	}

	public String getSearchname() {
		return searchname;
	}

	public void setSearchname(String searchname) {
		this.searchname = searchname;
	}
}
