/*
 * Groups a cart's CartEntity list with two double totals and a String ylmjindou value for one
 * serializable transfer.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

public class CartAllEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * dixian and accprice are binary doubles, so values such as 0.1 + 0.2 come out as
	 * 0.30000000000000004; format or round them before display.
	 */
	private double dixian;

	private double accprice;

	private String ylmjindou;

	public double getDixian() {
		return dixian;
	}

	public void setDixian(double dixian) {
		this.dixian = dixian;
	}

	public String getYlmjindou() {
		return ylmjindou;
	}

	public void setYlmjindou(String ylmjindou) {
		this.ylmjindou = ylmjindou;
	}

	public double getAccprice() {
		return accprice;
	}

	public void setAccprice(double accprice) {
		this.accprice = accprice;
	}

	/**
	 * The list is declared after the accessors above but behaves like any other field; the setter
	 * stores the reference it is given, so later changes to that list show through getList.
	 */
	private List<CartEntity> list;

	public List<CartEntity> getList() {
		return list;
	}

	public void setList(List<CartEntity> list) {
		this.list = list;
	}

}
