/*
 * Carries a single string id through a getter and setter; the id stays null until set.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 服务员（打赏/点赞）
 */
public class WaiterInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
