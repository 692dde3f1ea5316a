/*
 * Pairs an id and display name with a boolean selection state, built either empty for later
 * setters or fully through the three-argument constructor; check is false until set.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 消费分类
 */
public class BuySortInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private boolean check;

	public BuySortInfo() {
	}

	/**
	 * Arguments are stored as given, null included.
	 */
	public BuySortInfo(String id, String name, boolean check) {
		this.id = id;
		this.name = name;
		this.check = check;
	}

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

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
