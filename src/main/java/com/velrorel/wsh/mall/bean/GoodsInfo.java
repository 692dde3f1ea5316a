/*
 * Holds one goods item as a serializable bean with five string fields and direct accessors.
 * goodsPrice and sellNum are text, so sorting by them as strings places "100" before "20"; parse
 * before comparing or summing, and expect null for unset fields.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 首页商品
 */
public class GoodsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsId;
	private String goodsName;
	private String goodsIcon;
	private String goodsPrice;
	private String sellNum;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsIcon() {
		return goodsIcon;
	}

	public void setGoodsIcon(String goodsIcon) {
		this.goodsIcon = goodsIcon;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getSellNum() {
		return sellNum;
	}

	public void setSellNum(String sellNum) {
		this.sellNum = sellNum;
	}
}
