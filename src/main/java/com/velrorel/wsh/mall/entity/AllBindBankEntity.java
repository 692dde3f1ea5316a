/*
 * Wraps a list of BindBankEntity so it can be passed as one serializable object.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

public class AllBindBankEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The field has package-private access, so classes in this package can read or replace it
	 * without the accessors; the declared type is the List interface, so serialization works only
	 * if the runtime list and its elements are serializable.
	 */
	List<BindBankEntity> mList;

	public List<BindBankEntity> getmList() {
		return mList;
	}

	public void setmList(List<BindBankEntity> mList) {
		this.mList = mList;
	}

}
