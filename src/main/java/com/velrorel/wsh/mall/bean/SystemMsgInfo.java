/*
 * Holds one message that can be built only through the six-argument constructor, since no empty
 * one is declared, with setters for later changes.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SystemMsgInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	/**
	 * Raw text with no date parsing, so ordering by it compares characters.
	 */
	private String createdate;
	private String content;
	private String picurl;
	/**
	 * Under JavaBeans naming, the isOpen and setOpen pair exposes this as a property called open,
	 * not isOpen, which matters to any tool that maps properties by name.
	 */
	private boolean isOpen;

	public SystemMsgInfo(String id, String title, String createdate, String content, String picurl, boolean isOpen) {
		this.id = id;
		this.title = title;
		this.createdate = createdate;
		this.content = content;
		this.picurl = picurl;
		this.isOpen = isOpen;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
}
