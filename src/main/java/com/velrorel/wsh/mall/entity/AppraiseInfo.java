/*
 * Holds one review: int ids for the record and user, a nicheng and facepicurl, an int levels
 * value, content with its date, an isshaidan flag with its picture list, a reply with its date and
 * a skuvalue.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品评价（晒单）
 */
public class AppraiseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id and userid are ints, so an unset instance reports 0 for both rather than null.
	 */
	private int id;
	private int userid;
	private String nicheng;
	private String facepicurl;
	private int levels;
	private String content;
	private String createdate;
	/**
	 * isshaidan is an int flag, and nothing here keeps it in step with shaidanpics; each is set on
	 * its own.
	 */
	private int isshaidan;
	/**
	 * The picture list is typed as ArrayList, so the setter rejects other List implementations at
	 * compile time; a List obtained elsewhere must be copied into a new ArrayList first.
	 */
	private ArrayList<String> shaidanpics;
	/**
	 * replaycon and replaydate are independent strings; setting one does not set the other.
	 */
	private String replaycon;
	private String replaydate;
	private String skuvalue;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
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

	public int getLevels() {
		return levels;
	}

	public void setLevels(int levels) {
		this.levels = levels;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public int getIsshaidan() {
		return isshaidan;
	}

	public void setIsshaidan(int isshaidan) {
		this.isshaidan = isshaidan;
	}

	public ArrayList<String> getShaidanpics() {
		return shaidanpics;
	}

	public void setShaidanpics(ArrayList<String> shaidanpics) {
		this.shaidanpics = shaidanpics;
	}

	public String getReplaycon() {
		return replaycon;
	}

	public void setReplaycon(String replaycon) {
		this.replaycon = replaycon;
	}

	public String getReplaydate() {
		return replaydate;
	}

	public void setReplaydate(String replaydate) {
		this.replaydate = replaydate;
	}

	public String getSkuvalue() {
		return skuvalue;
	}

	public void setSkuvalue(String skuvalue) {
		this.skuvalue = skuvalue;
	}
}
