/*
 * Holds one order: its number, creation date, status, excode and exname strings and the list of
 * gift entries it contains.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 金豆兑换订单
 */
public class GoldBeanOrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is kept by reference and null until set, and reuses GoldBeanGiftEntity, so each
	 * item carries that class's goodsnum, price and isSelected fields.
	 */
	private List<GoldBeanGiftEntity> goods;
	private String createdate;
	private String excode;
	private String exname;
	private String orderno;
	/**
	 * status is a String here, whereas the after-sale progress class keeps status as an int, so
	 * the two cannot be compared without conversion.
	 */
	private String status;

	public List<GoldBeanGiftEntity> getGoods() {
		return goods;
	}

	public void setGoods(List<GoldBeanGiftEntity> goods) {
		this.goods = goods;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getExcode() {
		return excode;
	}

	public void setExcode(String excode) {
		this.excode = excode;
	}

	public String getExname() {
		return exname;
	}

	public void setExname(String exname) {
		this.exname = exname;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
