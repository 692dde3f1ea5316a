/*
 * Holds one product's details as twenty-one strings plus a ShopInfo reference, each read and
 * written through a plain getter and setter with no checks.
 */
package com.velrorel.wsh.mall.entity;

import com.velrorel.wsh.mall.bean.ShopInfo;

import java.io.Serializable;

/**
 * 商品信息
 */
public class GoosInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsid;
	private String goodsname;
	private String picurl;
	/**
	 * Every price is a String, including price, oldprice, pricemin and pricemax, so comparing or
	 * summing them needs parsing; compared as text, "10.0" comes before "9.5" because '1' sorts
	 * before '9'.
	 */
	private String price;
	private String sellnum;
	private String oldprice;
	/**
	 * pricemin and pricemax are independent; nothing here checks that pricemin is not above
	 * pricemax or that price lies between them.
	 */
	private String pricemin;
	private String rebateexmax;
	private String goodstype;
	private String pricemax;
	private String exprtype;
	private String exprprice;
	/**
	 * kucun and sellnum are text too, so a count such as "0" is a non-empty string and passes a
	 * plain null or isEmpty check.
	 */
	private String kucun;
	private String rebateday;
	private String rebate;
	private String shaidan;
	private String content;
	/**
	 * exprhtm and content are stored as received; no escaping or trimming happens here.
	 */
	private String exprhtm;
	private String website;
	/**
	 * isalreadycollect is a String rather than a boolean, so a test on it is a string comparison,
	 * and null means it was never set.
	 */
	private String isalreadycollect;
	private String callfriends;
	/**
	 * shopInfo is held by reference and stays null until set, so callers reading shop fields
	 * through it need a null check.
	 */
	private ShopInfo shopInfo;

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

	public String getSellnum() {
		return sellnum;
	}

	public void setSellnum(String sellnum) {
		this.sellnum = sellnum;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getPricemin() {
		return pricemin;
	}

	public void setPricemin(String pricemin) {
		this.pricemin = pricemin;
	}

	public String getRebateexmax() {
		return rebateexmax;
	}

	public void setRebateexmax(String rebateexmax) {
		this.rebateexmax = rebateexmax;
	}

	public String getGoodstype() {
		return goodstype;
	}

	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}

	public String getPricemax() {
		return pricemax;
	}

	public void setPricemax(String pricemax) {
		this.pricemax = pricemax;
	}

	public String getExprtype() {
		return exprtype;
	}

	public void setExprtype(String exprtype) {
		this.exprtype = exprtype;
	}

	public String getExprprice() {
		return exprprice;
	}

	public void setExprprice(String exprprice) {
		this.exprprice = exprprice;
	}

	public String getKucun() {
		return kucun;
	}

	public void setKucun(String kucun) {
		this.kucun = kucun;
	}

	public String getRebateday() {
		return rebateday;
	}

	public void setRebateday(String rebateday) {
		this.rebateday = rebateday;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getShaidan() {
		return shaidan;
	}

	public void setShaidan(String shaidan) {
		this.shaidan = shaidan;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExprhtm() {
		return exprhtm;
	}

	public void setExprhtm(String exprhtm) {
		this.exprhtm = exprhtm;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getIsalreadycollect() {
		return isalreadycollect;
	}

	public void setIsalreadycollect(String isalreadycollect) {
		this.isalreadycollect = isalreadycollect;
	}

	public String getCallfriends() {
		return callfriends;
	}

	public void setCallfriends(String callfriends) {
		this.callfriends = callfriends;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}
}
