/*
 * Pairs one datetime string with a note; the datetime is kept as given text and never parsed, so
 * its format is whatever the source supplied.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 售后进度的日志
 */
public class AftersaleProgressDatelogEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String datetime;
	private String note;

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
