/*
 * Pairs a bankname and zhanghao string with a boolean select flag, which starts false.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

/**
 * 可绑定的银行
 */
public class BindBankEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * For a boolean the getter is named isSelect, so bean tools see a property named select.
	 */
	private boolean select;
	private String bankname;
	private String zhanghao;

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getZhanghao() {
		return zhanghao;
	}

	public void setZhanghao(String zhanghao) {
		this.zhanghao = zhanghao;
	}
}
