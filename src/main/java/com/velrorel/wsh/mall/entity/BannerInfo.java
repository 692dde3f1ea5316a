/*
 * Describes one banner with a title, picture URL, link URL, type and id, all strings stored with
 * no validation.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 广告图
 */
public class BannerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String picurl;
	private String linkurl;
	/**
	 * type is free text rather than an enum, so any value is accepted and comparisons against it
	 * are string comparisons.
	 */
	private String type;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
