/*
 * One line item of an order: goodsid, goodsname, num, oldprice, picurl and price, all strings. It
 * is the element type of the goods lists in both UNOrderEntity and UNOrderDetailEntity.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 积分订单商品
 */
public class UNOrderGoodEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsid;
	private String goodsname;
	/**
	 * num is text, so a total such as num times price needs both values parsed first.
	 */
	private String num;
	private String oldprice;
	private String picurl;
	private String price;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
