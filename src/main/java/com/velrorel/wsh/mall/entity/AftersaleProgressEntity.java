/*
 * Holds one progress state: an int status, a note, image URLs, a list of dated log entries and
 * three int flags, all stored exactly as set with no checks between them.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 售后进度
 */
public class AftersaleProgressEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Image URLs and the log list are kept by reference and are null, not empty, until set, so
	 * readers need a null check before iterating.
	 */
	private List<String> imgurl;
	private List<AftersaleProgressDatelogEntity> datelog;
	/**
	 * The three flags are ints rather than booleans, so any value is accepted and an unset flag
	 * reads 0.
	 */
	private int isshowendbtn;
	private int isshowfinishbtn;
	private int isshowsendbtn;
	private String note;
	/**
	 * status also defaults to 0 when never set, so an unset status cannot be told apart from an
	 * explicit 0.
	 */
	private int status;

	public List<String> getImgurl() {
		return imgurl;
	}

	public void setImgurl(List<String> imgurl) {
		this.imgurl = imgurl;
	}

	public List<AftersaleProgressDatelogEntity> getDatelog() {
		return datelog;
	}

	public void setDatelog(List<AftersaleProgressDatelogEntity> datelog) {
		this.datelog = datelog;
	}

	public int getIsshowendbtn() {
		return isshowendbtn;
	}

	public void setIsshowendbtn(int isshowendbtn) {
		this.isshowendbtn = isshowendbtn;
	}

	public int getIsshowfinishbtn() {
		return isshowfinishbtn;
	}

	public void setIsshowfinishbtn(int isshowfinishbtn) {
		this.isshowfinishbtn = isshowfinishbtn;
	}

	public int getIsshowsendbtn() {
		return isshowsendbtn;
	}

	public void setIsshowsendbtn(int isshowsendbtn) {
		this.isshowsendbtn = isshowsendbtn;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
