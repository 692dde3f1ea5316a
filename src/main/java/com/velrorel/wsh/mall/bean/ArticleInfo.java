/*
 * Holds one article entry as a mutable serializable bean whose setters store each value unchanged.
 * Every field except orderlist is a string, so any value used as a number must be parsed by the
 * caller, which must also cope with null or non-numeric text.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 文章信息（看文章赚金豆）
 */
public class ArticleInfo implements Serializable {

	/**
	 * Left at 1, so adding a field keeps old serialized data readable, while changing orderlist
	 * from int to another type would make it unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private String isjump;
	private String url;
	private String name;
	private String des;
	private String createTime;
	private String id;
	/**
	 * Kept as text, so comparing two of these as strings orders them lexically: "9" sorts after
	 * "10" unless both are parsed first.
	 */
	private String hits;
	private String zanNum;
	private String shareNum;
	private String classid;
	private String classname;
	private String ylmjindou;
	private String ylmjindouy;
	private String isdz;
	private String jumpurl;
	/**
	 * The only primitive field, so it defaults to 0 when never set and an unset entry cannot be
	 * told apart from one set to 0, unlike the string fields, which stay null.
	 */
	private int orderlist;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIsjump() {
		return isjump;
	}

	public void setIsjump(String isjump) {
		this.isjump = isjump;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getZanNum() {
		return zanNum;
	}

	public void setZanNum(String zanNum) {
		this.zanNum = zanNum;
	}

	public String getShareNum() {
		return shareNum;
	}

	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getYlmjindou() {
		return ylmjindou;
	}

	public void setYlmjindou(String ylmjindou) {
		this.ylmjindou = ylmjindou;
	}

	public String getYlmjindouy() {
		return ylmjindouy;
	}

	public void setYlmjindouy(String ylmjindouy) {
		this.ylmjindouy = ylmjindouy;
	}

	public String getIsdz() {
		return isdz;
	}

	public void setIsdz(String isdz) {
		this.isdz = isdz;
	}

	public String getJumpurl() {
		return jumpurl;
	}

	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}

	public int getOrderlist() {
		return orderlist;
	}

	public void setOrderlist(int orderlist) {
		this.orderlist = orderlist;
	}
}
