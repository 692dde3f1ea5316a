/*
 * Pairs a list of headimg strings with one GoldBeanGiftShopEntity, which carries no fields of its
 * own.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 金豆礼品详情
 */
public class GoldBeanGiftDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is stored by reference and is null, not empty, until set.
	 */
	private List<String> headimg;
	private GoldBeanGiftShopEntity shanghu;

	public List<String> getHeadimg() {
		return headimg;
	}

	public void setHeadimg(List<String> headimg) {
		this.headimg = headimg;
	}

	public GoldBeanGiftShopEntity getShanghu() {
		return shanghu;
	}

	public void setShanghu(GoldBeanGiftShopEntity shanghu) {
		this.shanghu = shanghu;
	}
}
