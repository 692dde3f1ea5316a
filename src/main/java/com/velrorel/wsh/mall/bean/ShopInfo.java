/*
 * Holds one shop's data as a mutable serializable bean with a getter and setter per field and no
 * logic of its own. Every instance field except shaidan is a string, including ids and values
 * callers may treat as numbers, so parsing and null handling fall to callers. Location appears
 * both as ids and as separate text fields, and nothing here keeps those pairs, or addr and
 * fulladdr, consistent.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 商家信息
 */
public class ShopInfo implements Serializable {

	/**
	 * Fixed at 1, so old serialized shops stay readable when fields are added, with new fields
	 * reading as null, or 0 for an added primitive. Changing shaidan's int type would break
	 * reading.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String logo;
	/**
	 * Stored as text and never computed here; sorting shops by it as strings would place "10"
	 * before "9", so parse it first.
	 */
	private String juli;
	private String desc;
	private String sellgoodsnum;
	private String gototype;
	/**
	 * Fields named with an is prefix, here and below, hold strings rather than booleans, so tests
	 * compare text and must treat null, the value before any set, explicitly.
	 */
	private String isre;
	private String level;
	private String levelimg;
	/**
	 * fulladdr is not built from addr or from the location fields; each holds only what was last
	 * set.
	 */
	private String fulladdr;
	private String isbinding;
	private String mobile;
	private String tel;
	private String addr;
	/**
	 * createdate and shendate are raw strings with no date parsing, so any ordering by them
	 * compares text.
	 */
	private String createdate;
	private String isfuwu;
	private String rebateday;
	private String rebate;
	private String shanghuid;
	/**
	 * These ids sit beside the province, city and area text fields declared further down; setting
	 * one of a pair leaves the other unchanged, so callers update both together.
	 */
	private String provinceid;
	private String cityid;
	private String areaid;
	private String shendate;
	private String fwordernum;
	private String province;
	private String city;
	private String area;
	private String profectpercent;
	private String content;
	/**
	 * collnum, newgoodsnum and goodsnum, like sellgoodsnum above, are independent strings that
	 * nothing here relates to one another or recomputes.
	 */
	private String collnum;
	private String newgoodsnum;
	private String goodsnum;
	private String website;
	private String isshopcollect;
	private String isgoods;
	/**
	 * The one primitive field, so it reads 0 until set and cannot be null, unlike every other
	 * field here.
	 */
	private int shaidan;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSellgoodsnum() {
		return sellgoodsnum;
	}

	public void setSellgoodsnum(String sellgoodsnum) {
		this.sellgoodsnum = sellgoodsnum;
	}

	public String getGototype() {
		return gototype;
	}

	public void setGototype(String gototype) {
		this.gototype = gototype;
	}

	public String getIsre() {
		return isre;
	}

	public void setIsre(String isre) {
		this.isre = isre;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelimg() {
		return levelimg;
	}

	public void setLevelimg(String levelimg) {
		this.levelimg = levelimg;
	}

	public String getFulladdr() {
		return fulladdr;
	}

	public void setFulladdr(String fulladdr) {
		this.fulladdr = fulladdr;
	}

	public String getIsbinding() {
		return isbinding;
	}

	public void setIsbinding(String isbinding) {
		this.isbinding = isbinding;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getIsfuwu() {
		return isfuwu;
	}

	public void setIsfuwu(String isfuwu) {
		this.isfuwu = isfuwu;
	}

	public String getRebateday() {
		return rebateday;
	}

	public void setRebateday(String rebateday) {
		this.rebateday = rebateday;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getShanghuid() {
		return shanghuid;
	}

	public void setShanghuid(String shanghuid) {
		this.shanghuid = shanghuid;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getShendate() {
		return shendate;
	}

	public void setShendate(String shendate) {
		this.shendate = shendate;
	}

	public String getFwordernum() {
		return fwordernum;
	}

	public void setFwordernum(String fwordernum) {
		this.fwordernum = fwordernum;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getProfectpercent() {
		return profectpercent;
	}

	public void setProfectpercent(String profectpercent) {
		this.profectpercent = profectpercent;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCollnum() {
		return collnum;
	}

	public void setCollnum(String collnum) {
		this.collnum = collnum;
	}

	public String getNewgoodsnum() {
		return newgoodsnum;
	}

	public void setNewgoodsnum(String newgoodsnum) {
		this.newgoodsnum = newgoodsnum;
	}

	public String getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(String goodsnum) {
		this.goodsnum = goodsnum;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getIsshopcollect() {
		return isshopcollect;
	}

	public void setIsshopcollect(String isshopcollect) {
		this.isshopcollect = isshopcollect;
	}

	public String getIsgoods() {
		return isgoods;
	}

	public void setIsgoods(String isgoods) {
		this.isgoods = isgoods;
	}

	public int getShaidan() {
		return shaidan;
	}

	public void setShaidan(int shaidan) {
		this.shaidan = shaidan;
	}
}
