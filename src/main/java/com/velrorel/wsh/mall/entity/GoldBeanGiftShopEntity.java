/*
 * Declares no fields or methods, so every instance carries no data beyond its class.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 金豆礼品的商户
 */
public class GoldBeanGiftShopEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
