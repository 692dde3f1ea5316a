/*
 * Holds one promotional advertisement shown with an article as a serializable bean of six string
 * fields, each with a plain getter and setter; values are stored unchecked and stay null until
 * set.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 文章页的推广广告
 */
public class ArticleAdInfo implements Serializable {

	/**
	 * Kept at 1 so serialized instances stay readable when string fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String spreadid;
	private String title;
	private String desc;
	private String wxtype;
	private String pic;
	private String url;

	public String getSpreadid() {
		return spreadid;
	}

	public void setSpreadid(String spreadid) {
		this.spreadid = spreadid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getWxtype() {
		return wxtype;
	}

	public void setWxtype(String wxtype) {
		this.wxtype = wxtype;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
