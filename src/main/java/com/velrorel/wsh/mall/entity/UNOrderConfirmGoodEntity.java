/*
 * Holds one item shown on an order confirmation: canbuynum, exprprice, goodsname, kucun, picurl
 * and price, every one a string with no parsing or checks.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 积分兑换确认订单的商品
 */
public class UNOrderConfirmGoodEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * canbuynum and kucun are strings too, so comparing a requested quantity against them means
	 * converting first; an empty or null value has no numeric meaning here.
	 */
	private String canbuynum;
	private String exprprice;
	private String goodsname;
	private String kucun;
	private String picurl;
	private String price;

	public String getCanbuynum() {
		return canbuynum;
	}

	public void setCanbuynum(String canbuynum) {
		this.canbuynum = canbuynum;
	}

	public String getExprprice() {
		return exprprice;
	}

	public void setExprprice(String exprprice) {
		this.exprprice = exprprice;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getKucun() {
		return kucun;
	}

	public void setKucun(String kucun) {
		this.kucun = kucun;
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
