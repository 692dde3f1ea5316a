/*
 * Carries only an int orderState, which reads as 0 until setOrderState is called.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 订单信息
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int orderState;

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}
}
