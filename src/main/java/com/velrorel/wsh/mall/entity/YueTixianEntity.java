/*
 * Serializable row describing one entry keyed by listid, with a type, an int price, two int status
 * flags each paired with a date string, and a client type. Its fields are a subset of those in
 * YueTixianLogEntity, which is keyed by id instead of listid.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;

public class YueTixianEntity  implements Serializable{

	private static final long serialVersionUID = 1L;
	private int listid;
	private int txtype;
	/**
	 * price is an int, so any fractional amount has to be scaled to a whole unit before it is
	 * stored here.
	 */
	private int price;
	private String createdate;
	/**
	 * The int flags accept any value, and their matching date strings are set separately, so a
	 * flag and its date can disagree.
	 */
	private int isshenhe;
	private String shenhedate;
	private int isfinish;
	private String finishdate;
	/**
	 * Plain int code; no range is enforced.
	 */
	private int clienttype;
	public int getListid() {
		return listid;
	}
	public void setListid(int listid) {
		this.listid = listid;
	}
	public int getTxtype() {
		return txtype;
	}
	public void setTxtype(int txtype) {
		this.txtype = txtype;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public int getIsshenhe() {
		return isshenhe;
	}
	public void setIsshenhe(int isshenhe) {
		this.isshenhe = isshenhe;
	}
	public String getShenhedate() {
		return shenhedate;
	}
	public void setShenhedate(String shenhedate) {
		this.shenhedate = shenhedate;
	}
	public int getIsfinish() {
		return isfinish;
	}
	public void setIsfinish(int isfinish) {
		this.isfinish = isfinish;
	}
	public String getFinishdate() {
		return finishdate;
	}
	public void setFinishdate(String finishdate) {
		this.finishdate = finishdate;
	}
	public int getClienttype() {
		return clienttype;
	}
	public void setClienttype(int clienttype) {
		this.clienttype = clienttype;
	}
	
}
