/*
 * Wraps a single list of picture strings; the getter hands back the stored list itself, which is
 * null until set.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商品详情
 */
public class UNGoodDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> piclist;

	public List<String> getPiclist() {
		return piclist;
	}

	public void setPiclist(List<String> piclist) {
		this.piclist = piclist;
	}
}
