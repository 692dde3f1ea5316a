/*
 * Holds the four strings of a share: description, image address, link and title. The accessors are
 * plain and do no checks, so any field may be null.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareEntity implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable while the fields keep compatible types.
	 */
	private static final long serialVersionUID = 1L;

	private String desc;
	private String imgurl;
	private String link;
	private String title;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
