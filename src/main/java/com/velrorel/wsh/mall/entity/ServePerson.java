/*
 * Serializable bean for one service staff member, holding id, name, avatar, good-review count,
 * staff code and shop id as strings, with no logic beyond getters and setters.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 
 * 服务人员对象
 *
 */
public class ServePerson implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String staffid;//员工ID
	private String realname;//姓名
	private String facepic;//头像
	/**
	 * Kept as a String, so it must be parsed before it is compared or summed, and it is null until
	 * set.
	 */
	private String goodnum;//好评数
	private String staffcode;
	private String shopid;
	
	public String getStaffid() {
		return staffid;
	}
	public void setStaffid(String staffid) {
		this.staffid = staffid;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getFacepic() {
		return facepic;
	}
	public void setFacepic(String facepic) {
		this.facepic = facepic;
	}
	public String getGoodnum() {
		return goodnum;
	}
	public void setGoodnum(String goodnum) {
		this.goodnum = goodnum;
	}
	public String getStaffcode() {
		return staffcode;
	}
	public void setStaffcode(String staffcode) {
		this.staffcode = staffcode;
	}
	/**
	 * Static accessor for the serialization version constant; it always returns 1 and reads no
	 * instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	
}
