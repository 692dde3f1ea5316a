/*
 * Pairs an ordernoid string with the order's goods, a list whose element type UNOrderGoodEntity is
 * shared with UNOrderDetailEntity.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 积分订单
 */
public class UNOrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setGoods is called.
	 */
	private List<UNOrderGoodEntity> goods;
	private String ordernoid;

	public List<UNOrderGoodEntity> getGoods() {
		return goods;
	}

	public void setGoods(List<UNOrderGoodEntity> goods) {
		this.goods = goods;
	}

	public String getOrdernoid() {
		return ordernoid;
	}

	public void setOrdernoid(String ordernoid) {
		this.ordernoid = ordernoid;
	}
}
