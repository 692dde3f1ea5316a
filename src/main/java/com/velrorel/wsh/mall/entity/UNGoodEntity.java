/*
 * Describes one item in a list: name, id, image address, kucundesc text and two prices, all kept
 * as strings.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 积分商品
 */
public class UNGoodEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsname;
	private String id;
	private String imgurl;
	private String kucundesc;
	/**
	 * Prices are strings, not numbers, so any arithmetic or formatting such as
	 * NumberUtils.formatPrice needs a parse first; nothing here checks the format.
	 */
	private String oldprice;
	private String price;

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getKucundesc() {
		return kucundesc;
	}

	public void setKucundesc(String kucundesc) {
		this.kucundesc = kucundesc;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
