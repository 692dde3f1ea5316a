/*
 * Pairs a content string with an int shopid; shopid reads 0 until set, so an unset instance and a
 * shop id of 0 look the same.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 提交订单时给商家的留言
 */
public class CartGoodUserMsgSubmitEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private int shopid;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getShopid() {
		return shopid;
	}

	public void setShopid(int shopid) {
		this.shopid = shopid;
	}
}
