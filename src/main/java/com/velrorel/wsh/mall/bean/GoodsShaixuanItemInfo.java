/*
 * Holds one selectable item with id, name, imgurl and a check flag that starts false and changes
 * only through setCheck; GoodsShaixuanInfo does not update its checkid when this flag changes.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 商品规格的取值
 */
public class GoodsShaixuanItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String imgurl;
	private boolean check;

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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
