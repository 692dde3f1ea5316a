/*
 * Holds one user's bound Alipay account details as four strings with plain accessors.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class BindAlipayEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * userid is text here; no check ties it to an existing user.
	 */
	private String userid;

	private String alipayuser;

	private String alipayname;

	/**
	 * createdate is stored exactly as provided, with no date parsing.
	 */
	private String createdate;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAlipayuser() {
		return alipayuser;
	}

	public void setAlipayuser(String alipayuser) {
		this.alipayuser = alipayuser;
	}

	public String getAlipayname() {
		return alipayname;
	}

	public void setAlipayname(String alipayname) {
		this.alipayname = alipayname;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

}
