/*
 * Holds one address: the free-text addr, plus province, city and area names, each beside its own
 * id string. It also holds the receiver mobile and recrname, an int id and an int isdefault.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserRecAddressEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addr;
	private String area;
	/**
	 * Names and ids are separate fields, so a change of area needs both areaid and area set
	 * together; nothing here keeps them in step.
	 */
	private String areaid;
	private String city;
	private String cityid;
	/**
	 * id and isdefault are ints, so an unset instance reads 0 for both.
	 */
	private int id;
	private int isdefault;
	private String province;
	private String provinceid;
	private String recmobile;
	private String recrname;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getRecmobile() {
		return recmobile;
	}

	public void setRecmobile(String recmobile) {
		this.recmobile = recmobile;
	}

	public String getRecrname() {
		return recrname;
	}

	public void setRecrname(String recrname) {
		this.recrname = recrname;
	}
}
