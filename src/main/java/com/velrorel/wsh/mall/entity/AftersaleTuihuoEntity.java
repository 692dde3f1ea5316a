/*
 * Holds one return record as eight plain strings: goods name, goodsnum and skuvalue, order number,
 * shop name and the rec-prefixed name, mobile and address.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 售后退货信息
 */
public class AftersaleTuihuoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsname;
	/**
	 * goodsnum is a string, not a number, so code that adds or compares counts has to parse it
	 * first and handle a null or non-numeric value.
	 */
	private String goodsnum;
	private String orderno;
	private String recaddr;
	/**
	 * No format check is applied to recmobile or any other field; setters store exactly what they
	 * receive, including null or empty text.
	 */
	private String recmobile;
	private String recname;
	private String shopname;
	private String skuvalue;

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(String goodsnum) {
		this.goodsnum = goodsnum;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getRecaddr() {
		return recaddr;
	}

	public void setRecaddr(String recaddr) {
		this.recaddr = recaddr;
	}

	public String getRecmobile() {
		return recmobile;
	}

	public void setRecmobile(String recmobile) {
		this.recmobile = recmobile;
	}

	public String getRecname() {
		return recname;
	}

	public void setRecname(String recname) {
		this.recname = recname;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getSkuvalue() {
		return skuvalue;
	}

	public void setSkuvalue(String skuvalue) {
		this.skuvalue = skuvalue;
	}
}
