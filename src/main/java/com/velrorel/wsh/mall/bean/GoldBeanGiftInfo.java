/*
 * Holds one gift entry as a serializable bean of six strings with plain accessors. Prices and num
 * are text, so a caller computing a discount, say oldPrice "30" minus price "25" to get 5, must
 * parse both first and handle null.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 金豆兑换的礼品
 */
public class GoldBeanGiftInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String num;
	private String oldPrice;
	private String price;
	private String logo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
