/*
 * Holds one record with price, num and totalprice, shop and goods identifiers, rebate, percent and
 * day fields, dates, and int gototype, isyong, status and isget values, all stored as set.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 返现
 */
public class ReturnCash implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * price, num and totalprice are all strings and totalprice is stored, not derived, so for
	 * price "5" and num "3" a total of 15 exists here only if it was set.
	 */
	private String price;
	private String num;
	private String totalprice;
	/**
	 * listid and shopid are strings while goodsid is an int, so joining this record to classes
	 * that hold goodsid as text needs a conversion.
	 */
	private String listid;
	private String shopid;
	private String sname;
	/**
	 * gototype, isyong, status and isget are ints that read 0 when unset, so an untouched record
	 * cannot be told apart from one explicitly set to 0.
	 */
	private int gototype;
	private int goodsid;
	private String goodsname;
	private String picurl;
	private String rebate;
	private String rebateday;
	private String createdate;
	/**
	 * percent and daypercent are text, so any arithmetic, such as applying a percent to
	 * totalprice, has to parse both values first.
	 */
	private String percent;
	private int isyong;
	private String daypercent;
	/**
	 * rebateok and rebateokday sit beside rebate and rebateday with no link in code, so updating
	 * one pair leaves the other unchanged.
	 */
	private String rebateok;
	private String rebateokday;
	private int status;
	private String rebateprice;
	/**
	 * logdate and createdate are separate strings; neither is set from the other.
	 */
	private String logdate;
	private int isget;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public int getGototype() {
		return gototype;
	}

	public void setGototype(int gototype) {
		this.gototype = gototype;
	}

	public int getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(int goodsid) {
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

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getRebateday() {
		return rebateday;
	}

	public void setRebateday(String rebateday) {
		this.rebateday = rebateday;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public int getIsyong() {
		return isyong;
	}

	public void setIsyong(int isyong) {
		this.isyong = isyong;
	}

	public String getDaypercent() {
		return daypercent;
	}

	public void setDaypercent(String daypercent) {
		this.daypercent = daypercent;
	}

	public String getRebateok() {
		return rebateok;
	}

	public void setRebateok(String rebateok) {
		this.rebateok = rebateok;
	}

	public String getRebateokday() {
		return rebateokday;
	}

	public void setRebateokday(String rebateokday) {
		this.rebateokday = rebateokday;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRebateprice() {
		return rebateprice;
	}

	public void setRebateprice(String rebateprice) {
		this.rebateprice = rebateprice;
	}

	public String getLogdate() {
		return logdate;
	}

	public void setLogdate(String logdate) {
		this.logdate = logdate;
	}

	public int getIsget() {
		return isget;
	}

	public void setIsget(int isget) {
		this.isget = isget;
	}
}
