/*
 * Declares no data beyond its serialization id, so instances carry no state.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 订单评价中的商品信息
 */
public class CartGoodsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
