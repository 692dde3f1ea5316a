/*
 * Serializable address record that UNOrderConfirmEntity holds as its addrinfo, keeping an id, a
 * recipient name, a mobile number and an area as unchecked strings.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class UNOrderConfirmAddressEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String recrname;
	/**
	 * Stored as text, so leading zeros and a plus sign are kept.
	 */
	private String recmobile;
	private String area;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRecrname() {
		return recrname;
	}
	public void setRecrname(String recrname) {
		this.recrname = recrname;
	}
	public String getRecmobile() {
		return recmobile;
	}
	public void setRecmobile(String recmobile) {
		this.recmobile = recmobile;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
}
