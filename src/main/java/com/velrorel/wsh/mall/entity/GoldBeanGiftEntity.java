/*
 * Holds one gift entry with string ids, name, desc, picture, price and seller name, plus int
 * goodsnum, isSelected and ylmjindou and the string companions goodsnumyu and ylmjindouz.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 金豆礼品
 */
public class GoldBeanGiftEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String desc;
	private String goodsid;
	private String goodsname;
	/**
	 * goodsnum is an int while goodsnumyu is a String; nothing here derives one from the other, so
	 * both must be set separately.
	 */
	private int goodsnum;
	private String goodsnumyu;
	private String id;
	/**
	 * Because the getter is getIsSelected, bean tools name this property isSelected; it is an int,
	 * so unset reads 0.
	 */
	private int isSelected;
	/**
	 * listid and id are separate strings from goodsid, and the class keeps all three without
	 * relating them.
	 */
	private String listid;
	private String picurl;
	/**
	 * price is text, not a number, so arithmetic with it needs parsing first; the same holds for
	 * ylmjindouz beside the int ylmjindou.
	 */
	private String price;
	private String sellername;
	private int ylmjindou;
	private String ylmjindouz;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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

	public int getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(int goodsnum) {
		this.goodsnum = goodsnum;
	}

	public String getGoodsnumyu() {
		return goodsnumyu;
	}

	public void setGoodsnumyu(String goodsnumyu) {
		this.goodsnumyu = goodsnumyu;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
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

	public String getSellername() {
		return sellername;
	}

	public void setSellername(String sellername) {
		this.sellername = sellername;
	}

	public int getYlmjindou() {
		return ylmjindou;
	}

	public void setYlmjindou(int ylmjindou) {
		this.ylmjindou = ylmjindou;
	}

	public String getYlmjindouz() {
		return ylmjindouz;
	}

	public void setYlmjindouz(String ylmjindouz) {
		this.ylmjindouz = ylmjindouz;
	}
}
