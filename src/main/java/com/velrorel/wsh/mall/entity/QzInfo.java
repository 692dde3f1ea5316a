/*
 * Mutable, serializable record carrying a user's profile strings, a set of int fields, follow
 * state, parent details and a title and content pair; it has no behaviour beyond plain field
 * access. Callers fill it either through the no-argument constructor plus setters, or through the
 * four-argument constructor, which sets only qzid, qztitle, qzcontent and iszk. Any field left
 * unset keeps its Java default: null for strings, 0 for ints and false for iszk. No setter
 * validates or derives anything, so the ints can hold negative values and nothing ties them to one
 * another.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class QzInfo implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String facepicurl;
	private String nicheng;
	private String userid;
	private String quanziurl;
	/**
	 * Held as a plain string; no date format is parsed or checked here.
	 */
	private String createdate;
	/**
	 * These primitive ints default to 0, so a value that was never set looks the same as a real
	 * zero.
	 */
	private int listindex;
	private int todaynum;
	private int yesterdaynum;
	private int indirectnum;
	private int indirectgznum;
	private int directgznum;
	private int directnum;
	
	/**
	 * Stored as an int rather than a boolean, so any value is accepted; the class does not
	 * restrict it to 0 or 1.
	 */
	private int isguanzhu;
	private String guanzhudate;
	
	private String parentnicheng;
	private String parentface;

	private int forparent;

	private String qzid;
	private String qztitle;
	private String qzcontent;
	private boolean iszk;
	
	/**
	 * Unlike the int fields above, this one is a String, so callers must parse it before doing
	 * arithmetic, and it is null until set.
	 */
	private String totalnum;

	/**
	 * Leaves every field at its default, so it is the way to build an instance field by field
	 * through setters.
	 */
	public QzInfo(){
		
	}

	/**
	 * Sets only these four fields; the profile, count, follow and parent fields stay null or 0.
	 */
	public QzInfo(String qzid, String qztitle, String qzcontent, boolean iszk) {
		super();
		this.qzid = qzid;
		this.qztitle = qztitle;
		this.qzcontent = qzcontent;
		this.iszk = iszk;
	}

	public String getQzid() {
		return qzid;
	}

	public void setQzid(String qzid) {
		this.qzid = qzid;
	}

	public String getQztitle() {
		return qztitle;
	}

	public void setQztitle(String qztitle) {
		this.qztitle = qztitle;
	}

	public String getQzcontent() {
		return qzcontent;
	}

	public void setQzcontent(String qzcontent) {
		this.qzcontent = qzcontent;
	}

	/**
	 * Bean-style accessor for the boolean iszk; the is prefix of the accessor is added in front of
	 * a field name that already begins with is.
	 */
	public boolean isIszk() {
		return iszk;
	}

	public void setIszk(boolean iszk) {
		this.iszk = iszk;
	}

	public String getParentface() {
		return parentface;
	}

	public void setParentface(String parentface) {
		this.parentface = parentface;
	}

	public String getParentnicheng() {
		return parentnicheng;
	}

	public void setParentnicheng(String parentnicheng) {
		this.parentnicheng = parentnicheng;
	}

	public int getForparent() {
		return forparent;
	}

	public void setForparent(int forparent) {
		this.forparent = forparent;
	}

	public int getDirectnum() {
		return directnum;
	}

	public void setDirectnum(int directnum) {
		this.directnum = directnum;
	}

	public int getDirectgznum() {
		return directgznum;
	}

	public void setDirectgznum(int directgznum) {
		this.directgznum = directgznum;
	}

	public int getIndirectnum() {
		return indirectnum;
	}

	public void setIndirectnum(int indirectnum) {
		this.indirectnum = indirectnum;
	}

	public int getIndirectgznum() {
		return indirectgznum;
	}

	public void setIndirectgznum(int indirectgznum) {
		this.indirectgznum = indirectgznum;
	}

	public int getYesterdaynum() {
		return yesterdaynum;
	}

	public void setYesterdaynum(int yesterdaynum) {
		this.yesterdaynum = yesterdaynum;
	}

	public int getTodaynum() {
		return todaynum;
	}

	public void setTodaynum(int todaynum) {
		this.todaynum = todaynum;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getQuanziurl() {
		return quanziurl;
	}

	public void setQuanziurl(String quanziurl) {
		this.quanziurl = quanziurl;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getListindex() {
		return listindex;
	}

	public void setListindex(int listindex) {
		this.listindex = listindex;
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

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public int getIsguanzhu() {
		return isguanzhu;
	}

	public void setIsguanzhu(int isguanzhu) {
		this.isguanzhu = isguanzhu;
	}

	public String getGuanzhudate() {
		return guanzhudate;
	}

	public void setGuanzhudate(String guanzhudate) {
		this.guanzhudate = guanzhudate;
	}
	
	
}
