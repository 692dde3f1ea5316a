/*
 * Holds one ordered item: goods and SKU identifiers, name, picture, prices and count as strings,
 * shop contact strings, a start and end date, an ExpInfo and a list of tickets.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单商品
 */
public class OrderGoodEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * tickets is held by reference and is null rather than empty until set, so loops over it need
	 * a null check.
	 */
	private List<TicketEntity> tickets;
	/**
	 * expinfo is one ExpInfo, not a list, so this item carries at most one logistics entry.
	 */
	private ExpInfo expinfo;
	/**
	 * enddate and startdate are plain strings; nothing here checks that startdate comes before
	 * enddate.
	 */
	private String enddate;
	private String goodsid;
	private String goodsname;
	/**
	 * num, price and oldprice are text, so a line total such as price "12.50" times num "2" needs
	 * both parsed first, giving 25.0.
	 */
	private String num;
	private String oldprice;
	private String picurl;
	private String price;
	/**
	 * The shop address, mobile and name live on each item, so items listed together can each carry
	 * a different shop.
	 */
	private String shopaddr;
	private String shopmobile;
	private String shopname;
	private String skuid;
	private String skuvalue;
	private String startdate;

	public List<TicketEntity> getTickets() {
		return tickets;
	}

	public void setTickets(List<TicketEntity> tickets) {
		this.tickets = tickets;
	}

	public ExpInfo getExpinfo() {
		return expinfo;
	}

	public void setExpinfo(ExpInfo expinfo) {
		this.expinfo = expinfo;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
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

	public String getShopaddr() {
		return shopaddr;
	}

	public void setShopaddr(String shopaddr) {
		this.shopaddr = shopaddr;
	}

	public String getShopmobile() {
		return shopmobile;
	}

	public void setShopmobile(String shopmobile) {
		this.shopmobile = shopmobile;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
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

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
}
