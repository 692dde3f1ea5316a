/*
 * Serializable order-confirmation payload that pairs flat goods and address identifiers with
 * nested goods and address objects. Every field is set independently through its own setter.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 下单数据
 *
 */
public class UNOrderConfirmEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Quantity and price are both strings; nothing in this class parses or multiplies them.
	 */
	private String goodsnum;
	private String goodsid;
	private String accprice;
	private String addrid;
	
	/**
	 * The nested objects are independent of goodsid and addrid: setting addrinfo does not update
	 * addrid, so the caller must keep each pair consistent itself.
	 */
	private UNOrderConfirmGoodEntity goods;
	private UNOrderConfirmAddressEntity addrinfo;
	
	public String getAccprice() {
		return accprice;
	}
	public void setAccprice(String accprice) {
		this.accprice = accprice;
	}
	
	public String getGoodsnum() {
		return goodsnum;
	}
	public void setGoodsnum(String goodsnum) {
		this.goodsnum = goodsnum;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public String getAddrid() {
		return addrid;
	}
	public void setAddrid(String addrid) {
		this.addrid = addrid;
	}
	public UNOrderConfirmGoodEntity getGoods() {
		return goods;
	}
	public void setGoods(UNOrderConfirmGoodEntity goods) {
		this.goods = goods;
	}
	public UNOrderConfirmAddressEntity getAddrinfo() {
		return addrinfo;
	}
	public void setAddrinfo(UNOrderConfirmAddressEntity addrinfo) {
		this.addrinfo = addrinfo;
	}
	
	
	
}
