/*
 * Holds one task entry as a serializable bean of nine strings with plain accessors and no logic.
 * Values pass through setters unchanged and stay null until set, and any numeric or yes-no meaning
 * must be parsed by the caller.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 金豆任务
 */
public class TaskInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String intro;
	private String picurl;
	private String ylmjindou;
	private String getjindou;
	/**
	 * isget and isfinish are independent strings, and nothing here rejects a combination the
	 * caller considers inconsistent, so code reading them must check each on its own.
	 */
	private String isget;
	private String isfinish;
	private String taskapptag;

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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getYlmjindou() {
		return ylmjindou;
	}

	public void setYlmjindou(String ylmjindou) {
		this.ylmjindou = ylmjindou;
	}

	public String getGetjindou() {
		return getjindou;
	}

	public void setGetjindou(String getjindou) {
		this.getjindou = getjindou;
	}

	public String getIsget() {
		return isget;
	}

	public void setIsget(String isget) {
		this.isget = isget;
	}

	public String getIsfinish() {
		return isfinish;
	}

	public void setIsfinish(String isfinish) {
		this.isfinish = isfinish;
	}

	public String getTaskapptag() {
		return taskapptag;
	}

	public void setTaskapptag(String taskapptag) {
		this.taskapptag = taskapptag;
	}
}
