/*
 * Groups an order number and creation date, both kept as text, with the list of goods that belong
 * to the order.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 售后：订单及其商品
 */
public class AftersaleOrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is stored and returned by reference, so changes made through the caller's list show
	 * up here; it is null until set.
	 */
	private List<AftersaleGoodsEntity> goods;
	private String createdate;
	private String orderno;

	public List<AftersaleGoodsEntity> getGoods() {
		return goods;
	}

	public void setGoods(List<AftersaleGoodsEntity> goods) {
		this.goods = goods;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
}
