/*
 * Holds one filter option that can be built only through its three-argument constructor, since no
 * no-argument constructor is declared; afterwards each field can still be changed through its
 * setter.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 我的订单筛选项
 */
public class MyOrderScreenInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int number;
	private boolean check;

	public MyOrderScreenInfo(String name, int number, boolean check) {
		this.name = name;
		this.number = number;
		this.check = check;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
