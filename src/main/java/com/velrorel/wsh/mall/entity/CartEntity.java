/*
 * Describes one shop's share of a cart, combining shop identity, two int flags, two double
 * amounts, a list of CartGoodEntity and a user message.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

public class CartEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopid;

	private String shopname;

	private String shoparea;

	/**
	 * isre and shopselected are ints that default to 0; the class does not restrict them to
	 * particular values.
	 */
	private int isre;

	private int shopselected;

	/**
	 * subtotal and subexpr are stored as given and never recomputed from mGoodList, so callers
	 * must update them when the goods list changes.
	 */
	private double subtotal;

	private double subexpr;

	/**
	 * The setter keeps the caller's list reference rather than a copy, so edits made through
	 * either reference are seen by both.
	 */
	private List<CartGoodEntity> mGoodList;

	private String usermsg;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShoparea() {
		return shoparea;
	}

	public void setShoparea(String shoparea) {
		this.shoparea = shoparea;
	}

	public int getIsre() {
		return isre;
	}

	public void setIsre(int isre) {
		this.isre = isre;
	}

	public int getShopselected() {
		return shopselected;
	}

	public void setShopselected(int shopselected) {
		this.shopselected = shopselected;
	}

	public double getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(double subtotal) {
		this.subtotal = subtotal;
	}

	public List<CartGoodEntity> getmGoodList() {
		return mGoodList;
	}

	public void setmGoodList(List<CartGoodEntity> mGoodList) {
		this.mGoodList = mGoodList;
	}

	public String getUsermsg() {
		return usermsg;
	}

	public void setUsermsg(String usermsg) {
		this.usermsg = usermsg;
	}

	public double getSubexpr() {
		return subexpr;
	}

	public void setSubexpr(double subexpr) {
		this.subexpr = subexpr;
	}

}
