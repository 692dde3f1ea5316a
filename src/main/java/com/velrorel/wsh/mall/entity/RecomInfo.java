/*
 * Holds one recommendation with listid and recomid strings, a title and three picture URLs in
 * picurl, bannerpic and sharepic.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 好货推荐
 */
public class RecomInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String listid;
	private String recomid;
	private String title;
	/**
	 * The three picture fields are independent, so setting picurl does not fill bannerpic or
	 * sharepic; each stays null until set.
	 */
	private String picurl;
	private String bannerpic;
	private String sharepic;

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public String getRecomid() {
		return recomid;
	}

	public void setRecomid(String recomid) {
		this.recomid = recomid;
	}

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

	public String getBannerpic() {
		return bannerpic;
	}

	public void setBannerpic(String bannerpic) {
		this.bannerpic = bannerpic;
	}

	public String getSharepic() {
		return sharepic;
	}

	public void setSharepic(String sharepic) {
		this.sharepic = sharepic;
	}
}
