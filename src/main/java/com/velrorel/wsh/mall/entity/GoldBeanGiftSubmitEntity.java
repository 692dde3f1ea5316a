/*
 * Pairs a string goodsid with an int num; num reads 0 until set, and no lower or upper bound is
 * applied.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 提交兑换的金豆礼品
 */
public class GoldBeanGiftSubmitEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsid;
	private int num;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
