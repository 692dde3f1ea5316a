/*
 * Holds one type entry of three strings; checked is text rather than a boolean, so callers test
 * its contents and must handle null when it was never set.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 消息类型
 */
public class MsgTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String checked;
	private String id;
	private String title;

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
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
}
