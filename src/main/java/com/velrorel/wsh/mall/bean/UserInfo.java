/*
 * Holds one user's profile and account data as a mutable serializable bean with a getter and
 * setter per field and no logic. Most fields are strings, including ids and values callers may
 * treat as numbers or yes-no flags. isgetrebate, musicopen and ziliaostatus are ints that read 0
 * until set. Setters store exactly what they receive, so validation, parsing and null handling
 * fall to callers.
 */
package com.velrorel.wsh.mall.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed at 1, so serialized users stay readable after fields are added, with new strings
	 * reading as null and new ints as 0. Changing an existing field's type, say an int to a
	 * String, makes old data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String username;
	private String realname;
	private String nicheng;
	private String facepicurl;
	private String mobile;
	/**
	 * No field is transient, so this one is written out with the rest whenever an instance is
	 * serialized.
	 */
	private String pass;
	/**
	 * address and addr, declared further down, are separate fields that nothing here keeps in
	 * step.
	 */
	private String address;
	private String sex;
	private String usersign;
	private String agetype;
	/**
	 * province, city and areaid sit beside provincename, cityname and areaname; setting an id
	 * leaves its name unchanged, so callers update both together.
	 */
	private String province;
	private String provincename;
	private String city;
	private String cityname;
	private String areaid;
	private String areaname;
	private String accprice;
	private String ylmjindouz;
	private String rebate;
	/**
	 * An int beside the string rebate; unlike the string fields it cannot be null, so an unset
	 * value is indistinguishable from an explicit 0.
	 */
	private int isgetrebate;
	private String sonsuser;
	/**
	 * isagree, issetpaypwd, issetpw and isbank are strings, not booleans, so tests compare text
	 * and must handle null before any value is set.
	 */
	private String isagree;
	/**
	 * Raw text that is not derived from isagree.
	 */
	private String agreedate;
	private String issetpaypwd;
	private String issetpw;
	private String addr;
	private String actweb;
	private String actapp;
	private String unionid;
	private String isbank;
	/**
	 * musicopen and ziliaostatus are ints that read as 0 when never set; ziliaowarning is a
	 * separate string that nothing here links to ziliaostatus.
	 */
	private int musicopen;
	private int ziliaostatus;
	private String ziliaowarning;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUsersign() {
		return usersign;
	}

	public void setUsersign(String usersign) {
		this.usersign = usersign;
	}

	public String getAgetype() {
		return agetype;
	}

	public void setAgetype(String agetype) {
		this.agetype = agetype;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getAccprice() {
		return accprice;
	}

	public void setAccprice(String accprice) {
		this.accprice = accprice;
	}

	public String getYlmjindouz() {
		return ylmjindouz;
	}

	public void setYlmjindouz(String ylmjindouz) {
		this.ylmjindouz = ylmjindouz;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public int getIsgetrebate() {
		return isgetrebate;
	}

	public void setIsgetrebate(int isgetrebate) {
		this.isgetrebate = isgetrebate;
	}

	public String getSonsuser() {
		return sonsuser;
	}

	public void setSonsuser(String sonsuser) {
		this.sonsuser = sonsuser;
	}

	public String getIsagree() {
		return isagree;
	}

	public void setIsagree(String isagree) {
		this.isagree = isagree;
	}

	public String getAgreedate() {
		return agreedate;
	}

	public void setAgreedate(String agreedate) {
		this.agreedate = agreedate;
	}

	public String getIssetpaypwd() {
		return issetpaypwd;
	}

	public void setIssetpaypwd(String issetpaypwd) {
		this.issetpaypwd = issetpaypwd;
	}

	public String getIssetpw() {
		return issetpw;
	}

	public void setIssetpw(String issetpw) {
		this.issetpw = issetpw;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getActweb() {
		return actweb;
	}

	public void setActweb(String actweb) {
		this.actweb = actweb;
	}

	public String getActapp() {
		return actapp;
	}

	public void setActapp(String actapp) {
		this.actapp = actapp;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getIsbank() {
		return isbank;
	}

	public void setIsbank(String isbank) {
		this.isbank = isbank;
	}

	public int getMusicopen() {
		return musicopen;
	}

	public void setMusicopen(int musicopen) {
		this.musicopen = musicopen;
	}

	public int getZiliaostatus() {
		return ziliaostatus;
	}

	public void setZiliaostatus(int ziliaostatus) {
		this.ziliaostatus = ziliaostatus;
	}

	public String getZiliaowarning() {
		return ziliaowarning;
	}

	public void setZiliaowarning(String ziliaowarning) {
		this.ziliaowarning = ziliaowarning;
	}
}
