/*
 * Holds one cart line: string ids for the cart entry, goods and SKU, a name, image and skuvalue,
 * and numeric goodsselected, kucun, num and price values.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 购物车商品
 */
public class CartGoodEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cartid;
	private String goodsid;
	private String goodsname;
	/**
	 * goodsselected is an int flag, so an unset line reads 0 and any other int is stored
	 * unchanged.
	 */
	private int goodsselected;
	private String imgurl;
	/**
	 * kucun and num are separate ints with no check between them, so num can be set above kucun
	 * here.
	 */
	private int kucun;
	private int num;
	/**
	 * price is a double, so a total computed from it, such as 19.9 times num 3, is done in binary
	 * floating point and prints as 59.699999999999996 rather than 59.7.
	 */
	private double price;
	private String skuid;
	private String skuvalue;

	public String getCartid() {
		return cartid;
	}

	public void setCartid(String cartid) {
		this.cartid = cartid;
	}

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

	public int getGoodsselected() {
		return goodsselected;
	}

	public void setGoodsselected(int goodsselected) {
		this.goodsselected = goodsselected;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getKucun() {
		return kucun;
	}

	public void setKucun(int kucun) {
		this.kucun = kucun;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSkuid() {
		return skuid;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

	public String getSkuvalue() {
		return skuvalue;
	}

	public void setSkuvalue(String skuvalue) {
		this.skuvalue = skuvalue;
	}
}
