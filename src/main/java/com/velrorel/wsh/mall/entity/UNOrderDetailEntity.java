/*
 * Holds a full order for a detail view: its goods list plus addr, two dates, exprprice, price,
 * receiver name and mobile, status and two message strings. Every scalar is a string, so status
 * and isshowagain are compared as text by whatever reads them. The goods list uses the same
 * UNOrderGoodEntity element type as UNOrderEntity, so code written for one item type reads both.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 积分订单详情
 */
public class UNOrderDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned as given, with no copy; it is null until set, so iterating it without a
	 * check fails on a fresh instance.
	 */
	private List<UNOrderGoodEntity> goods;
	private String addr;
	private String createdate;
	private String exprprice;
	private String finishdate;
	/**
	 * isshowagain is a string, not a boolean, so its values are whatever text the sender uses.
	 */
	private String isshowagain;
	private String orderno;
	private String price;
	private String recmobile;
	private String recname;
	private String status;
	private String sysmsg;
	private String usermsg;

	public List<UNOrderGoodEntity> getGoods() {
		return goods;
	}

	public void setGoods(List<UNOrderGoodEntity> goods) {
		this.goods = goods;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getExprprice() {
		return exprprice;
	}

	public void setExprprice(String exprprice) {
		this.exprprice = exprprice;
	}

	public String getFinishdate() {
		return finishdate;
	}

	public void setFinishdate(String finishdate) {
		this.finishdate = finishdate;
	}

	public String getIsshowagain() {
		return isshowagain;
	}

	public void setIsshowagain(String isshowagain) {
		this.isshowagain = isshowagain;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRecmobile() {
		return recmobile;
	}

	public void setRecmobile(String recmobile) {
		this.recmobile = recmobile;
	}

	public String getRecname() {
		return recname;
	}

	public void setRecname(String recname) {
		this.recname = recname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSysmsg() {
		return sysmsg;
	}

	public void setSysmsg(String sysmsg) {
		this.sysmsg = sysmsg;
	}

	public String getUsermsg() {
		return usermsg;
	}

	public void setUsermsg(String usermsg) {
		this.usermsg = usermsg;
	}
}
