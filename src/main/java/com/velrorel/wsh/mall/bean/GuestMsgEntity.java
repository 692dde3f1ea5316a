/*
 * Holds one message entry as a serializable bean of seven string fields and the int isreads, all
 * with plain accessors that store values unchecked.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 访客留言
 */
public class GuestMsgEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String listid;
	private String nicheng;
	private String facepicurl;
	/**
	 * A primitive, so an entry whose value was never set reads as 0 rather than null, and code
	 * cannot tell unset from an explicit 0.
	 */
	private int isreads;
	private String info;
	/**
	 * Stored as raw text with no date parsing, so ordering entries by this field compares strings
	 * character by character.
	 */
	private String createdate;
	private String title;
	private String content;

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getFacepicurl() {
		return facepicurl;
	}

	public void setFacepicurl(String facepicurl) {
		this.facepicurl = facepicurl;
	}

	public int getIsreads() {
		return isreads;
	}

	public void setIsreads(int isreads) {
		this.isreads = isreads;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
