/*
 * Holds one merchant advertisement as a mutable serializable bean with a getter and setter per
 * field and no logic of its own. Setters store values exactly as passed, with no validation,
 * trimming or conversion. A field stays null until set, and passing null replaces any earlier
 * value. Text and count-like values are all kept as strings, and the three list fields keep the
 * caller's list object rather than a copy.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告信息（金豆页的商家广告）
 */
public class AdInfo implements Serializable {

	/**
	 * The identifier stays fixed at 1, so Java serialization treats the class as compatible across
	 * field changes. Fields added later read as null and removed ones are dropped on read, but
	 * changing a field's type makes reading old data fail.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String proword;
	private String desc;
	private String shopid;
	private String sname;
	private String gototype;
	private String logo;
	private String tel;
	private String weburl;
	private String address;
	private String level;
	private String levelimg;
	private String isre;
	private String isfuwu;
	private String isgoods;
	private String seejd;
	private String writejd;
	private String sharejd;
	/**
	 * Declared as ArrayList while the other two lists use the List interface, so setPropic accepts
	 * only an ArrayList and callers holding another List type must copy into one first.
	 */
	private ArrayList<String> propic;
	/**
	 * Serializing an instance succeeds only when the lists assigned here and to adword are
	 * serializable implementations, since the declared List type does not guarantee it.
	 */
	private List<String> adwordpy;
	private List<String> adword;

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

	public String getProword() {
		return proword;
	}

	public void setProword(String proword) {
		this.proword = proword;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getGototype() {
		return gototype;
	}

	public void setGototype(String gototype) {
		this.gototype = gototype;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getIsre() {
		return isre;
	}

	public void setIsre(String isre) {
		this.isre = isre;
	}

	public String getIsfuwu() {
		return isfuwu;
	}

	public void setIsfuwu(String isfuwu) {
		this.isfuwu = isfuwu;
	}

	public String getIsgoods() {
		return isgoods;
	}

	public void setIsgoods(String isgoods) {
		this.isgoods = isgoods;
	}

	public String getSeejd() {
		return seejd;
	}

	public void setSeejd(String seejd) {
		this.seejd = seejd;
	}

	public String getWritejd() {
		return writejd;
	}

	public void setWritejd(String writejd) {
		this.writejd = writejd;
	}

	public String getSharejd() {
		return sharejd;
	}

	public void setSharejd(String sharejd) {
		this.sharejd = sharejd;
	}

	public ArrayList<String> getPropic() {
		return propic;
	}

	public void setPropic(ArrayList<String> propic) {
		this.propic = propic;
	}

	public List<String> getAdwordpy() {
		return adwordpy;
	}

	public void setAdwordpy(List<String> adwordpy) {
		this.adwordpy = adwordpy;
	}

	public List<String> getAdword() {
		return adword;
	}

	public void setAdword(List<String> adword) {
		this.adword = adword;
	}
}
