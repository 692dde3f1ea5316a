/*
 * Holds an id, link URL and picture URL as strings, each stored as given; all three are null until
 * set, and no URL format is checked.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 首页弹窗广告
 */
public class HomeDialigEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String linkurl;
	private String picurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
