/*
 * Carries what one cart line submits: cart and SKU ids as strings, goodsid as an int and a num
 * count.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 提交订单的购物车商品
 */
public class CartGoodSubmitEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cartid;
	/**
	 * goodsid is an int here but a String in the cart line class, so moving a value across needs
	 * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
	 */
	private int goodsid;
	private int num;
	private String skuid;

	public String getCartid() {
		return cartid;
	}

	public void setCartid(String cartid) {
		this.cartid = cartid;
	}

	public int getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(int goodsid) {
		this.goodsid = goodsid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getSkuid() {
		return skuid;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}
}
