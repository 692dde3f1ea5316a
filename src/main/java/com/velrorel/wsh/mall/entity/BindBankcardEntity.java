/*
 * Holds one user's bound bank card as six strings with plain accessors; nothing is masked,
 * validated or formatted in this class.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class BindBankcardEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid;

	/**
	 * zhanghaocode and zhanghao are separate strings that are set independently, with no check
	 * that they belong together.
	 */
	private String zhanghaocode;

	private String zhanghao;

	private String bankname;

	private String zhname;

	/**
	 * createdate is free text and is returned exactly as it was set.
	 */
	private String createdate;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getZhanghaocode() {
		return zhanghaocode;
	}

	public void setZhanghaocode(String zhanghaocode) {
		this.zhanghaocode = zhanghaocode;
	}

	public String getZhanghao() {
		return zhanghao;
	}

	public void setZhanghao(String zhanghao) {
		this.zhanghao = zhanghao;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getZhname() {
		return zhname;
	}

	public void setZhname(String zhname) {
		this.zhname = zhname;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

}
