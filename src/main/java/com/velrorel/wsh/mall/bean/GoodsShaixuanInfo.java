/*
 * Groups an option set with its items; checkid is stored apart from each item's check flag, and
 * nothing here keeps the two in step.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格（筛选项）
 */
public class GoodsShaixuanInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String checkid;
	private ArrayList<GoodsShaixuanItemInfo> items;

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

	public String getCheckid() {
		return checkid;
	}

	public void setCheckid(String checkid) {
		this.checkid = checkid;
	}

	public ArrayList<GoodsShaixuanItemInfo> getItems() {
		return items;
	}

	public void setItems(List<GoodsShaixuanItemInfo> items) {
		// Copies into a new ArrayList, so later changes to the caller's list don't reach this
		// bean, and null stays null; getItems still hands out that internal copy directly.
		this.items = items == null ? null : new ArrayList<GoodsShaixuanItemInfo>(items);
	}
}
